package com.calvolix.fresh.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the product detail (description, reviews) with their tab titles.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<ScrollAbleFragment> fragments;
    private final List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<ScrollAbleFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * New titles of the first two tabs.
     */
    public void updateTitle(String first, String second) {
        titles.set(0, first);
        titles.set(1, second);
        notifyDataSetChanged();
    }
}
