// Stand-in for the FlycoTabLayout library (com.flyco.tablayout): a row of segment tabs, one clickable TextView per
// title. With setTabData(titles, activity, containerId, fragments) the fragments are added to the container through
// the activity's fragment manager and tab i shows fragment i, hiding the others.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SegmentTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFF4CAF50;

    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int currentTab;

    /**
     * The attrs reach only the LinearLayout superclass. The border, selected colour and text size
     * are fixed here, whereas the library reads them from its XML attributes.
     */
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), COLOR_SELECTED);
        border.setCornerRadius(dp(4));
        setBackground(border);
    }

    /**
     * Titles are not checked here. The library throws IllegalStateException for null or empty
     * titles.
     */
    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fa.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(containerViewId, fragment);
            ft.hide(fragment);
        }
        ft.show(fragments.get(currentTab));
        ft.commit();
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(12), dp(4), dp(12), dp(4));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        if (fragments != null && currentTab != this.currentTab) {
            fragmentManager.beginTransaction()
                    .hide(fragments.get(this.currentTab))
                    .show(fragments.get(currentTab))
                    .commit();
        }
        this.currentTab = currentTab;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
            tab.setTextColor(selected ? Color.WHITE : COLOR_SELECTED);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
