package com.seldanix.mobile.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plain web view of PolicyWebActivity: JavaScript on, and links open inside the view so that
 * canGoBack/goBack walk its history.
 */
public class PolicyWebView extends WebView {

    public PolicyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
