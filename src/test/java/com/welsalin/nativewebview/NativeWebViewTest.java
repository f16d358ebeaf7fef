package com.welsalin.nativewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.zenderio.clear.cube.free.card.puzzle.sort.match.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeWebViewTest {
    private static final String URL = "https://example.test/help";

    /** Opens the page as the game does, from the running MainActivity. */
    private static NativeWebViewActivity open() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NativeWebViewHelper.openWebView(URL);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NativeWebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NativeWebViewActivity.class, started).setup().get();
    }

    @Test
    public void opensTheUrlAndTheCloseButtonFinishes() {
        NativeWebViewActivity page = open();
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
        ViewGroup root = (ViewGroup) page.webView.getParent();
        root.getChildAt(1).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backWalksThePageHistoryThenCloses() {
        NativeWebViewActivity page = open();
        ShadowWebView web = shadowOf(page.webView);
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory("https://example.test/help/faq");
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void webLinksStayInTheViewOtherSchemesGoToTheirApp() {
        NativeWebViewActivity page = open();
        WebView web = page.webView;
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("http://example.test/a")));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("mailto:help@example.test")));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@example.test", mail.getDataString());
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
