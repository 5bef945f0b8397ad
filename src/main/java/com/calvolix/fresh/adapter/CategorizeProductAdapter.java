/*
 * Builds the pages of a ViewPager from a category list: getCount follows the list's size, and
 * getItem makes a new ProductListFragment for one position and passes that position's category as
 * a Serializable argument.
 */
package com.calvolix.fresh.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calvolix.fresh.model.bean.CategoryDataModel;
import com.calvolix.fresh.ui.fragment.ProductListFragment;

import java.util.List;

/**
 * One product list page per category, the category handed over as the argument "category".
 */
public class CategorizeProductAdapter extends FragmentStatePagerAdapter {

    private final List<CategoryDataModel> categories;

    public CategorizeProductAdapter(FragmentManager fm, List<CategoryDataModel> categories) {
        super(fm);
        // The list is held by reference, so getCount and getItem read it at the moment they are
        // called.
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        // The key here must match the key ProductListFragment reads its category from.
        args.putSerializable("category", categories.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
