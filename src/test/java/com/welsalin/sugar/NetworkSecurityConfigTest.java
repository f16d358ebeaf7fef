package com.welsalin.sugar;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkSecurityConfigTest {
    @Test
    public void configTrustsBothIsrgRootsBesideTheSystemStore() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> anchors = new ArrayList<>();
        try (XmlResourceParser xml = res.getXml(R$xml.sugar_network_security_config)) {
            for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
                if (e == XmlPullParser.START_TAG && xml.getName().equals("certificates")) {
                    int raw = xml.getAttributeResourceValue(null, "src", 0);
                    anchors.add(raw == 0 ? xml.getAttributeValue(null, "src") : subject(res, raw));
                }
            }
        }
        assertEquals(List.of("system", "CN=ISRG Root X1,O=Internet Security Research Group,C=US",
                "CN=ISRG Root X2,O=Internet Security Research Group,C=US"), anchors);
        assertEquals(anchors.get(1), subject(res, R$raw.sugar_isrg_root_x1));
        assertEquals(anchors.get(2), subject(res, R$raw.sugar_isrg_root_x2));
    }

    private static String subject(Resources res, int raw) throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(res.openRawResource(raw));
        return cert.getSubjectX500Principal().getName();
    }
}
