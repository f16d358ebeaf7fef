// Stand-in for PubMatic OpenWrap's AppLovin MAX request factory: writes an impression as an OpenRTB request.
package com.pubmatic.sdk.openwrap.core.signal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class POBALMAXRequestFactory {
    private POBALMAXRequestFactory() {
    }

    public static JSONObject getRequest(POBALMAXImpression impression) {
        try {
            JSONObject imp = new JSONObject();
            imp.put("instl", impression.fullScreen ? 1 : 0);
            imp.put("rwdd", impression.rewarded ? 1 : 0);
            if (impression.adPosition != null) imp.put("pos", impression.adPosition.getValue());
            if (impression.banner != null) imp.put("banner", new JSONObject());
            if (impression.video != null) {
                JSONObject video = new JSONObject();
                video.put("w", impression.video.size.getAdWidth());
                video.put("h", impression.video.size.getAdHeight());
                video.put("placement", impression.video.placement.getValue());
                video.put("linearity", impression.video.linearity.getValue());
                imp.put("video", video);
            }
            return new JSONObject().put("imp", new JSONArray().put(imp));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
