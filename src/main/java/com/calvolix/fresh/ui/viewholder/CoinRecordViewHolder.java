/*
 * Binds one CoinRecord into an item_coin_record row, showing its content, creation time and signed
 * score.
 */
package com.calvolix.fresh.ui.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.bean.CoinRecord;

/**
 * A line of the activity value record: what, when and how much (+10, -5).
 */
public class CoinRecordViewHolder extends BaseViewHolder<CoinRecord> {

    private final TextView tvContent;
    private final TextView tvTime;
    private final TextView tvNum;

    public CoinRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_coin_record);
        tvContent = $(R.id.tv_content);
        tvTime = $(R.id.tv_time);
        tvNum = $(R.id.tv_num);
    }

    @Override
    public void setData(CoinRecord data) {
        tvContent.setText(data.getContent());
        tvTime.setText(data.getCreateTime());
        // Only positive scores get a "+". Negative numbers already carry "-", and zero gets no
        // sign: 10 → "+10", -5 → "-5", 0 → "0".
        tvNum.setText((data.getScore() > 0 ? "+" : "") + data.getScore());
    }
}
