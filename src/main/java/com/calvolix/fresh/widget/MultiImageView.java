/*
 * On each setList call, rebuilds a horizontal row of square image views, one per URL, and loads
 * each image through ImageLoaderUtils. Taps are reported by index to a single listener.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.List;

/**
 * A row of photos (a comment's); a click tells the listener which one.
 */
public class MultiImageView extends LinearLayout {

    /**
     * Read when a tap happens, so a listener set after setList still receives clicks.
     */
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setList(List<String> urls) {
        // Clears the old row, so calling setList again replaces the images rather than adding to
        // them.
        removeAllViews();
        // 80 dp squares with a 4 dp gap, truncated rather than rounded: at density 1.5, 120 px and
        // 6 px. Every image gets the gap, the last one included.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        // An empty list leaves the row empty; a null list throws at urls.size().
        for (int i = 0; i < urls.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = gap;
            addView(image, params);
            ImageLoaderUtils.display(getContext(), image, urls.get(i));
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
