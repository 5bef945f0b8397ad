/*
 * Holds fixed app settings: the page size as a string and the bottom tab setup.
 */
package com.calvolix.fresh.config;

import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.fragment.CategorizeFragment;
import com.calvolix.fresh.ui.fragment.ShoppingFragment;
import com.calvolix.fresh.ui.fragment.UserFragment;

/**
 * 配置参数
 */
public final class Config {

    /**
     * 分页每页的大小
     */
    public final static String pageSize = "10";

    //首页底部菜单文字
    public final static String[] tabs = {"首页","购物车","我的"};

    /**
     * The three tab arrays line up by position, so index 1 pairs "购物车" with R.drawable.shop and
     * ShoppingFragment; changing one array means changing all three.
     */
    public final static int[] tabImgs = {R.drawable.home, R.drawable.shop, R.drawable.user};

    //底部tab对应的fragment
    public final static Class[] tabClass = {
            CategorizeFragment.class, ShoppingFragment.class, UserFragment.class
    };
}
