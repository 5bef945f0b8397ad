// Stand-in for the adlibrary (com.uuch.adlibrary): showAdDialog shows a Dialog with a ViewPager of the entries'
// advert images (loaded by Glide) and a "关闭" button. Clicking an image closes the dialog and calls
// onImageClick(view, entry) of the listener set at that time.
package com.uuch.adlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.uuch.adlibrary.bean.BannerEntity;

import java.util.List;

/**
 * Setters only store options and return this for chaining, so nothing is built until showAdDialog.
 * Each call builds a new Dialog and reads the page transformer and the overScreen flag at that
 * moment. The adapter makes each page's ImageView only when the pager asks for it and removes it
 * when the pager drops it. The pager takes 60% of the screen height, so a 2000-pixel-high screen
 * gives it 1200 pixels. overScreen stretches the dialog window to fill the screen.
 */
public class AdManager {
    public interface OnImageClickListener {
        void onImageClick(View view, BannerEntity advInfo);
    }

    private final Activity context;
    private final List<BannerEntity> advInfoList;
    private boolean overScreen;
    private ViewPager.PageTransformer pageTransformer;
    private OnImageClickListener onImageClickListener;

    public AdManager(Activity context, List<BannerEntity> advInfoList) {
        this.context = context;
        this.advInfoList = advInfoList;
    }

    public AdManager setOverScreen(boolean overScreen) {
        this.overScreen = overScreen;
        return this;
    }

    public AdManager setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        return this;
    }

    public AdManager setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
        return this;
    }

    /** animType picks the entrance animation of the real library; here the dialog simply appears. */
    public void showAdDialog(int animType) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        ViewPager pager = new ViewPager(context);
        if (pageTransformer != null) {
            pager.setPageTransformer(true, pageTransformer);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return advInfoList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final BannerEntity advInfo = advInfoList.get(position);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(context).load(advInfo.getAdvertImage()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (onImageClickListener != null) {
                            onImageClickListener.onImageClick(v, advInfo);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (overScreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }
}
