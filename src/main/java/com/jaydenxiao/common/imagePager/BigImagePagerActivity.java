/*
 * Builds its whole view in code: a black FrameLayout holding the ViewPager and a bottom-centred
 * counter text. The URL list and start position arrive as intent extras put by
 * startImagePagerActivity, and the current page is saved across re-creation and then wins over the
 * intent's position. The adapter makes a fresh ImageView per page, hands its URL to the image
 * loader, and removes the view when the pager drops it.
 */
package com.jaydenxiao.common.imagePager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one per page, starting at the given one; "n/total" tells the page.
 * A tap on a picture closes it.
 */
public class BigImagePagerActivity extends Activity {
    private static final String INTENT_IMGURLS = "imgurls";
    private static final String INTENT_POSITION = "position";
    private static final String STATE_POSITION = "state_position";
    private ViewPager pager;

    public static void startImagePagerActivity(Activity activity, List<String> imgUrls, int position) {
        Intent intent = new Intent(activity, BigImagePagerActivity.class);
        // Copied into an ArrayList because the string-list extra needs one; callers may pass any
        // List.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        if (savedInstanceState != null) {
            // The intent position is only the fallback: after re-creation, such as a rotation, the
            // page seen last comes back instead of the one first tapped.
            position = savedInstanceState.getInt(STATE_POSITION, position);
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        // Bottom padding in raw pixels, lifting the counter off the bottom edge.
        indicator.setPadding(0, 0, 0, 48);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls == null ? 0 : imgUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are their own key objects, since instantiateItem returns the view it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(BigImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoaderUtils.display(BigImagePagerActivity.this, imageView, imgUrls.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown 1-based: page 0 of 5 reads 1/5.
                indicator.setText((position + 1) + "/" + imgUrls.size());
            }
        });
        pager.setCurrentItem(position);
        // Sets the counter for the start page directly rather than waiting for a selection event;
        // an empty or missing list leaves it blank instead of reading 1/0.
        if (imgUrls != null && !imgUrls.isEmpty()) {
            indicator.setText((pager.getCurrentItem() + 1) + "/" + imgUrls.size());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pager != null) {
            // Only the page index is saved; the URL list comes back from the intent.
            outState.putInt(STATE_POSITION, pager.getCurrentItem());
        }
    }
}
