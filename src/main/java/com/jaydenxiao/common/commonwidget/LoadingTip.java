/*
 * Shows one of four load states over a page, chosen with setLoadingTip, and keeps the chosen state
 * in status so the empty-state setters can redraw it when it is current. The reload button
 * forwards taps to whatever listener is set at the moment of the tap, so the listener may be set
 * or changed after construction.
 */
package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvolix.fresh.R;

/**
 * Stands in for a page's content while it loads: a progress bar (loading), the no-data picture and
 * text (empty), a text and a reload button (error), or nothing (finish, the tip is gone; the state
 * it starts in).
 */
public class LoadingTip extends LinearLayout {

    public enum LoadStatus {
        error, empty, loading, finish
    }

    public interface onReloadListener {
        void reload();
    }

    private ProgressBar progress;
    private ImageView image;
    private TextView tips;
    private Button reload;
    private String noDataTips;
    private int noDataDrawable;
    private LoadStatus status;
    private onReloadListener onReloadListener;

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.layout_loading_tip, this);
        progress = (ProgressBar) findViewById(R.id.lt_progress);
        image = (ImageView) findViewById(R.id.lt_image);
        tips = (TextView) findViewById(R.id.lt_tips);
        reload = (Button) findViewById(R.id.lt_reload);
        reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.reload();
                }
            }
        });
        setLoadingTip(LoadStatus.finish);
    }

    public void setLoadingTip(LoadStatus loadStatus) {
        // Recorded before the early return, so the empty-state setters also see finish.
        status = loadStatus;
        if (loadStatus == LoadStatus.finish) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        progress.setVisibility(loadStatus == LoadStatus.loading ? VISIBLE : GONE);
        reload.setVisibility(loadStatus == LoadStatus.error ? VISIBLE : GONE);
        // The picture appears only in the empty state and only once a drawable has been set; 0
        // means none.
        boolean showImage = loadStatus == LoadStatus.empty && noDataDrawable != 0;
        image.setVisibility(showImage ? VISIBLE : GONE);
        if (showImage) {
            image.setImageResource(noDataDrawable);
        }
        switch (loadStatus) {
            case loading:
                tips.setText(R.string.common_loading);
                break;
            case empty:
                // A custom empty text wins over the default string; while it is null the default
                // is used.
                tips.setText(noDataTips != null ? noDataTips : getContext().getString(R.string.common_no_data));
                break;
            // Reached only by error, since finish returned above.
            default:
                tips.setText(R.string.common_load_error);
                break;
        }
    }

    public void setLoadingTip(LoadStatus loadStatus, String tipsText) {
        setLoadingTip(loadStatus);
        // Runs after the state has written its own text, so tipsText replaces it whatever the
        // state.
        setTips(tipsText);
    }

    /**
     * Replaces the text shown now.
     */
    public void setTips(String tipsText) {
        tips.setText(tipsText);
    }

    /**
     * The text of the empty state.
     */
    public void setNoDataTips(String noDataTips) {
        this.noDataTips = noDataTips;
        // Only the empty state's text changes now; in other states the text is stored and used on
        // the next switch to empty.
        if (status == LoadStatus.empty) {
            tips.setText(noDataTips);
        }
    }

    /**
     * The picture of the empty state.
     */
    public void setNoDataDrawable(int resId) {
        noDataDrawable = resId;
        if (status == LoadStatus.empty) {
            // Re-entering the empty state is what shows or hides the picture; resId 0 hides it
            // again.
            setLoadingTip(LoadStatus.empty);
        }
    }

    public void setOnReloadListener(onReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }
}
