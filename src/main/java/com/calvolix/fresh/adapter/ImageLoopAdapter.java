/*
 * Turns a list of image strings into ViewPager pages. instantiateItem creates an ImageView, starts
 * ImageLoaderUtils on it and adds it to the container, and destroyItem removes that same view, so
 * each page key is the view itself.
 */
package com.calvolix.fresh.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.List;

/**
 * The pages of a banner: one image each.
 */
public class ImageLoopAdapter extends PagerAdapter {

    private final List<String> images;

    public ImageLoopAdapter(List<String> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the very ImageView it added, so the page key
        // and the page view are one instance.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtils.display(container.getContext(), view, images.get(position));
        // The view fills the page, and CENTER_CROP crops the image to cover it.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because every key handed out by instantiateItem is a View.
        container.removeView((View) object);
    }
}
