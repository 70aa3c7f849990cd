/*
 * An X5 SDK WebView that turns on JavaScript and DOM storage and fits wide pages to the screen.
 * The same settings are applied in both constructors, so views created in code and from XML behave
 * alike.
 */
package com.mirilor.appacc.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核 WebView，打开页面所需的设置（JavaScript、DOM 存储、自适应屏幕）在构造时完成。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
