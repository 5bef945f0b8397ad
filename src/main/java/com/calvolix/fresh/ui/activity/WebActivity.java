/*
 * Opens a caller-given URL in a WebView, with the caller's title on the bar and a progress bar
 * that follows loading. startAction is the entry point: it packs the url and title extras that
 * initView reads back.
 */
package com.calvolix.fresh.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;

/**
 * Shows a server H5 page (agreement, guide, about, activities) under a title bar.
 */
public class WebActivity extends BaseAppActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView mWebView;

    public static void startAction(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Callers often pass the application context.
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a non-Activity context,
            // and refuses the start with an exception otherwise.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText(getIntent().getStringExtra("title"));
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden only at 100. Any lower value shows it again, so it comes back
                // when a tapped link starts a new load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // JavaScript and DOM storage are turned on before loadUrl, so the first page already runs
        // with them.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
