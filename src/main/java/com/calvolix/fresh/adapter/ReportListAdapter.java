/*
 * Supplies Report items to a recycler list, building one ReportListViewHolder per row and passing
 * each the click listener given at construction and the adapter's current String-to-Boolean map. A
 * nested lookup can be obtained for grid layouts and gives every position a span of one.
 */
package com.calvolix.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.model.bean.Report;
import com.calvolix.fresh.ui.viewholder.ReportListViewHolder;

import java.util.HashMap;

public class ReportListAdapter extends RecyclerArrayAdapter<Report> {

    ReportListViewHolder.OnItemClickListener mOnItemClickListener;
    /**
     * Starts as an empty map, so holders created before setMap is called receive this empty
     * instance.
     */
    HashMap<String,Boolean> map = new HashMap<>();

    public ReportListAdapter(Context context,ReportListViewHolder.OnItemClickListener onItemClickListener){
        super(context);
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the reference without copying. Holders created earlier keep the map object they
     * were given, and only holders created after this call receive the new one.
     */
    public void setMap(HashMap<String,Boolean> mapp) {
        map = mapp;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A new holder gets whichever map object the field refers to at the moment it is created.
        return new ReportListViewHolder(parent, mOnItemClickListener,map);
    }

    public TipSpanSizeLookUp obtainTipSpanSizeLookUp() {
        return new TipSpanSizeLookUp();
    }

    /**
     * The superclass receives 1 as its span count, and the override returns 1 for every position.
     */
    public class TipSpanSizeLookUp extends GridSpanSizeLookup {

        public TipSpanSizeLookUp() {
            super(1);
        }

        @Override
        public int getSpanSize(int position) {
            return 1;
        }

    }
}
