/*
 * Shows a product's description by loading a web URL into a BrowserLayout held inside a scroll
 * view. newInstance stores the URL both in the fragment's arguments and in a static field shared
 * by every instance. onCreateView binds the views, reads the URL and loads it. getScrollableView
 * hands the scroll view to the ScrollAbleFragment parent.
 */
package com.calvolix.fresh.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolix.fresh.R;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.widget.BrowserLayout;

/**
 * 商品详情之简介
 */

public class ProductDescFragment extends ScrollAbleFragment {

    @BindView(R.id.base_web_browser_layout)
    BrowserLayout browserLayout;

    @BindView(R.id.scroll_desc)
    ScrollView scroll_desc;
    private static String mWebUrl;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_desc, null);
        ButterKnife.bind(this, view);
        // The static copy is read only when the fragment has no arguments bundle; with arguments
        // present it is ignored, even if the web_url key is missing.
        String webUrl = getArguments() != null ? getArguments().getString("web_url") : mWebUrl;
        if (!BaseUtils.isEmpty(webUrl)) {
            browserLayout.loadUrl(webUrl);
        }
        return view;
    }
    
    /**
     * 返回一个商品详情中的简介fragment
     * @return
     */
    public static ProductDescFragment newInstance(String url) {
        ProductDescFragment fragment = new ProductDescFragment();
        Bundle args = new Bundle();
        args.putString("web_url", url);
        fragment.setArguments(args);
        mWebUrl = url;
        return fragment;
    }

    @Override
    public View getScrollableView() {
        // Valid only after onCreateView has bound the views; before that the field is null.
        return scroll_desc;
    }

}
