/*
 * Shows a full-screen web page with a round close button floating over it, loading the URL passed
 * in the intent extra "url". The web view fills a white root frame, and the button is added after
 * it so it draws on top in the top-right corner, pushed down below the status bar. Back presses
 * step through the page history before the activity itself is closed.
 */
package com.welsalin.nativewebview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import helpers.CloseButtonListener;
import helpers.WebViewNavigationClient;

public class NativeWebViewActivity extends Activity {
    /**
     * Set once in onCreate; onBackPressed still checks it for null before using it.
     */
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. 控制安全格
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Uses the system status bar height resource when it exists and otherwise falls back to
        // 24dp, for example 24 × 3.0 density = 72 px.
        int statusBarHeightPx = (resourceId > 0) ? getResources().getDimensionPixelSize(resourceId) : (int)(24 * getResources().getDisplayMetrics().density);

        // 2. 建立視圖
        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        setContentView(rootLayout);

        // 3. 建立 WebView
        webView = new WebView(this);
        webView.setBackgroundColor(Color.WHITE); // 網頁背景白色
        
        FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        );
        webView.setLayoutParams(webParams);
        // Added first so that the close button, added later to the same FrameLayout, is drawn
        // above the page.
        rootLayout.addView(webView);

        // 4. WebView 配置
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are turned on so pages that depend on them work, and wide
        // viewport with overview mode zooms the page out to fit the screen width.
        settings.setJavaScriptEnabled(true); 
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewNavigationClient());

        // 5. 建立關閉按鈕
        TextView closeBtn = new TextView(this);
        closeBtn.setText("✕");
        closeBtn.setTextColor(Color.WHITE);
        closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        closeBtn.setTypeface(Typeface.DEFAULT_BOLD);
        closeBtn.setGravity(Gravity.CENTER);

        GradientDrawable circleBg = new GradientDrawable();
        circleBg.setShape(GradientDrawable.OVAL);
        // Semi-transparent black behind the white glyph, so the button stays visible on both light
        // and dark pages.
        circleBg.setColor(android.graphics.Color.parseColor("#80000000"));
        closeBtn.setBackground(circleBg);

        // 設定關閉按鈕位置
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(size, size);
        btnParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // The button clears the status bar by 8dp; at density 3.0 with a 72 px status bar this is
        // 72 + 24 = 96 px, and the right margin is 48 px.
        btnParams.topMargin = statusBarHeightPx + (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        btnParams.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        
        closeBtn.setLayoutParams(btnParams);
        rootLayout.addView(closeBtn);

        // 關閉按鈕點擊事件
        closeBtn.setOnClickListener(new CloseButtonListener(this));

        // With no "url" extra nothing is loaded and the white background stays empty.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public final void onBackPressed() {
        // Goes back one page while the web view has history; only at the first page does the back
        // press close the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
