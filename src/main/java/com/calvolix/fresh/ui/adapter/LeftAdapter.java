/*
 * Binds a category list to a RecyclerView and draws one row as selected by comparing its position
 * with selectPos. setSelectPos only records the choice, and rows are restyled the next time they
 * bind, so the caller must notify the adapter for the change to show.
 */
package com.calvolix.fresh.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.VMCategory;

import java.util.List;

/**
 * 店铺分类列表 (left column): the selected category is white with a mark on its left. Taps are
 * read by the list's item touch listener (SimpleClickListener).
 */
public class LeftAdapter extends BaseQuickAdapter<VMCategory, LeftAdapter.ViewHolder> {

    private final List<VMCategory> mDatas;
    /**
     * Starts at the first row. A position past the end of the list selects nothing.
     */
    private int selectPos = 0;

    public LeftAdapter(List<VMCategory> datas) {
        this.mDatas = datas;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set the background, the mark and the selected state, so a recycled row
        // does not keep the look of the row it showed before.
        boolean selected = position == selectPos;
        holder.name.setText(mDatas.get(position).getName());
        holder.mark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        if (selected) {
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundResource(R.color.left_category_bg);
        }
        holder.name.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View mark;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.left_category_name);
            mark = itemView.findViewById(R.id.left_category_mark);
        }
    }
}
