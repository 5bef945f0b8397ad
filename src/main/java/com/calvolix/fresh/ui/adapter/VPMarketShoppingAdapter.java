package com.calvolix.fresh.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.calvolix.fresh.entity.VMCategory;
import com.calvolix.fresh.ui.fragment.GoodsListFragment;

import java.util.ArrayList;

/**
 * 分类商品页: one GoodsListFragment per category, titled with the category name. type is the
 * categoryType of the pages (0 market, 1 mail order).
 */
public class VPMarketShoppingAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<VMCategory> categories;
    private final int type;
    private final boolean addressIsChange;

    public VPMarketShoppingAdapter(FragmentManager fm, ArrayList<VMCategory> categories, int type, boolean addressIsChange) {
        super(fm);
        this.categories = categories;
        this.type = type;
        this.addressIsChange = addressIsChange;
    }

    @Override
    public Fragment getItem(int position) {
        VMCategory category = categories.get(position);
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", category.getId());
        bundle.putInt("categoryType", type);
        bundle.putString("categoryName", category.getName());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    /**
     * After an area change no page is kept, so every category is loaded again for the new area.
     */
    @Override
    public int getItemPosition(Object object) {
        return addressIsChange ? PagerAdapter.POSITION_NONE : super.getItemPosition(object);
    }
}
