package com.calvolix.fresh.share;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信回调activity
 */
public class WXEntryActivity extends WXCallbackActivity {}
