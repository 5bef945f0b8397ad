/*
 * Keeps an ordered list of picked image paths for a grid, with an empty string standing for the
 * add cell. The constructor starts the list with the add cell alone. addAll removes the add cell,
 * appends paths up to maxCount and puts it back at the end only if room remains. getView draws
 * each entry as either a picture or the add button.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.calvolix.fresh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价图片: the chosen photos (local paths), followed by an "add" cell while fewer than maxCount
 * are chosen. The add cell is an empty path in the data.
 */
public class NinePicturesAdapter extends BaseAdapter {

    private final Context mContext;
    private final int maxCount;
    private final OnClickAddListener mOnClickAddListener;
    /**
     * Owned by the adapter and never null. getData hands out this same list, so changes made
     * through it skip the maxCount limit and need notifyDataSetChanged.
     */
    private final List<String> mData = new ArrayList<>();

    public interface OnClickAddListener {
        void onClickAdd(int positin);
    }

    public NinePicturesAdapter(Context context, int maxCount, OnClickAddListener onClickAddListener) {
        this.mContext = context;
        this.maxCount = maxCount;
        this.mOnClickAddListener = onClickAddListener;
        // The grid starts with the add cell alone, so an empty selection still shows something to
        // tap.
        mData.add("");
    }

    /**
     * Appends the paths after the photos already chosen, up to maxCount in all.
     */
    public void addAll(List<String> paths) {
        if (paths == null) {
            return;
        }
        // remove("") takes out the add cell before appending, so new photos go ahead of it rather
        // than after it.
        mData.remove("");
        for (String path : paths) {
            // With maxCount 9, seven photos plus the add cell make eight entries. Adding three
            // paths removes the add cell, appends two to reach nine and skips the third. No add
            // cell is put back, because the list is now full.
            if (!TextUtils.isEmpty(path) && mData.size() < maxCount) {
                mData.add(path);
            }
        }
        if (mData.size() < maxCount) {
            mData.add("");
        }
        notifyDataSetChanged();
    }

    /**
     * The cells' paths; the add cell, if shown, is an empty string at the end.
     */
    public List<String> getData() {
        return mData;
    }

    /**
     * Counts only non-empty entries, so the add cell is left out: seven photos with the add cell
     * give 7, not 8.
     */
    public int getPhotoCount() {
        int count = 0;
        for (String path : mData) {
            if (!TextUtils.isEmpty(path)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nine_picture, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.nine_picture_image);
        View addText = convertView.findViewById(R.id.nine_picture_add_text);
        String path = getItem(position);
        if (TextUtils.isEmpty(path)) {
            image.setImageResource(R.drawable.nine_picture_add);
            addText.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickAddListener != null) {
                        mOnClickAddListener.onClickAdd(position);
                    }
                }
            });
        } else {
            ImageLoaderUtils.display(mContext, image, path);
            addText.setVisibility(View.GONE);
            // Clears a handler that a reused add cell may still carry, so tapping a picture cell
            // does not open the picker.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
