/*
 * Stacks a thin horizontal progress bar above a WebView built in code. A WebChromeClient feeds
 * each page's load progress into the bar.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A web page under a thin progress bar that hides once the page has loaded.
 */
public class BrowserLayout extends LinearLayout {

    private final ProgressBar progressBar;
    private final WebView webView;

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The horizontal style attribute draws a filling bar rather than a spinner. Max 100
        // matches the 0 to 100 progress values the WebChromeClient reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // 3 dp tall, truncated: at density 2 that is 6 px.
        addView(progressBar, LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density));
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Any value below 100 makes the bar visible again, so a new page load brings it
                // back.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
