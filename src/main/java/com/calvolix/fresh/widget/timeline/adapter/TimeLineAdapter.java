/*
 * Shows a list of time line items as RecyclerView rows. onCreateViewHolder inflates one row
 * layout, and its Holder looks up the marker image and the two text views once. onBindViewHolder
 * then copies the item at each position into those cached views. The adapter keeps the caller's
 * list itself, so changes to it appear only after a notify call.
 */
package com.calvolix.fresh.widget.timeline.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolix.fresh.R;
import com.calvolix.fresh.widget.timeline.bean.TimeLineItem;

import java.util.List;

/**
 * Shows the steps of a time line, first to last, each under its marker.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.Holder> {

    /**
     * This is the list reference the caller passed in; getItemCount and onBindViewHolder both read
     * it on every pass.
     */
    private final List<TimeLineItem> items;

    public TimeLineAdapter(List<TimeLineItem> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_line, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // position is in the range 0 to items.size() - 1, as given by getItemCount.
        TimeLineItem item = items.get(position);
        holder.marker.setImageDrawable(item.getMarker());
        holder.content.setText(item.getContent());
        holder.date.setText(item.getDate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three view lookups so that binding a recycled row does not search its view tree
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView marker;
        final TextView content;
        final TextView date;

        Holder(View itemView) {
            super(itemView);
            marker = (ImageView) itemView.findViewById(R.id.iv_time_line_marker);
            content = (TextView) itemView.findViewById(R.id.tv_time_line_content);
            date = (TextView) itemView.findViewById(R.id.tv_time_line_date);
        }
    }
}
