package com.calvolix.fresh.ui.activity;

/**
 * The old screens' web page: WebActivity, given its page as BUNDLE_KEY_URL and its title as
 * BUNDLE_KEY_TITLE.
 */
public class BaseWebActivity extends WebActivity {

    @Override
    public void initView() {
        getIntent().putExtra("url", getIntent().getStringExtra("BUNDLE_KEY_URL"));
        getIntent().putExtra("title", getIntent().getStringExtra("BUNDLE_KEY_TITLE"));
        super.initView();
    }
}
