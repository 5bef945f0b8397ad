/*
 * Binds the search history to a ListView, one row per record with a keyword and a delete button. A
 * ViewHolder kept in each row's tag saves the view lookups on reuse. Both taps go to one listener
 * along with the row's holder and keyword.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.HistoyRecord;

import java.util.List;

/**
 * 搜索历史: one row per saved keyword with a delete button. The list is the caller's own, so
 * notifyDataSetChanged shows its changes.
 */
public class HistoryRecordAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<HistoyRecord> mDatas;
    /**
     * Optional: while it is null, both row taps and delete taps do nothing.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, String keyword);

        void onItemDel(ViewHolder holder, String keyword);
    }

    /**
     * Created once per inflated row and stored as its tag. Rows are reused, so the same holder is
     * later bound to other keywords, and a holder kept by a listener may come to show another
     * keyword.
     */
    public static class ViewHolder {
        final TextView keyword;
        final TextView delete;

        ViewHolder(View view) {
            keyword = (TextView) view.findViewById(R.id.history_keyword);
            delete = (TextView) view.findViewById(R.id.history_delete);
        }
    }

    public HistoryRecordAdapter(Context context, List<HistoyRecord> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public HistoyRecord getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row already has its holder in the tag, so findViewById runs only when a row
            // is inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // The keyword is captured on each bind, so a click on a reused view reports the keyword
        // the row shows now.
        final String keyword = getItem(position).getKeyword();
        holder.keyword.setText(keyword);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(holder, keyword);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemDel(holder, keyword);
                }
            }
        });
        return convertView;
    }
}
