package com.calvolix.fresh.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.fragment.HomePageFragment;
import com.calvolix.fresh.ui.fragment.MineFragmentNew;
import com.calvolix.fresh.ui.fragment.ShoppingCartFragment;
import com.calvolix.fresh.ui.fragment.ShoppingFragment;

/**
 * 底部tab: the tabs of MainActivity in display order. name() is the tab tag, so each tab's
 * fragment is found under it.
 */
public enum UIPager {

    HOME(R.string.main_tab_home, R.drawable.main_tab_home, HomePageFragment.class),
    BUY(R.string.main_tab_buy, R.drawable.main_tab_buy, ShoppingFragment.class),
    CART(R.string.main_tab_cart, R.drawable.main_tab_cart, ShoppingCartFragment.class),
    MINE(R.string.main_tab_mine, R.drawable.main_tab_mine, MineFragmentNew.class);

    private final int title;
    private final int icon;
    private final Class<?> pager;

    UIPager(int title, int icon, Class<?> pager) {
        this.title = title;
        this.icon = icon;
        this.pager = pager;
    }

    /**
     * Tab indicator: icon, label and the count badge (R.id.count, hidden).
     */
    public View getTabView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_main_tab, null);
        ((ImageView) view.findViewById(R.id.main_tab_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.main_tab_label)).setText(title);
        return view;
    }

    public Class<?> getPager() {
        return pager;
    }

    /**
     * The tab of the given tag (name), or null.
     */
    public static UIPager getType(String name) {
        for (UIPager page : values()) {
            if (page.name().equals(name)) {
                return page;
            }
        }
        return null;
    }
}
