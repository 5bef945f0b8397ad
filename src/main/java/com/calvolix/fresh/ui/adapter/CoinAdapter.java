/*
 * Binds coin records to RecyclerView rows, with the sign chosen per list rather than per record.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.Coin;

/**
 * 鲜币明细: one row per coin record (remark, time, amount). type 0 lists income ("+"), 1
 * expense ("-").
 */
public class CoinAdapter extends CommonRecycleViewAdapter<Coin> {

    private final int mType;

    public CoinAdapter(Context context, int layoutId, int type) {
        super(context, layoutId);
        this.mType = type;
    }

    @Override
    public void convert(ViewHolderHelper helper, Coin coin) {
        helper.setText(R.id.tv_title, coin.getRemark());
        helper.setText(R.id.tv_time, coin.getCreateTime());
        // The sign comes from mType and the digits from the absolute value. A stored -30 shows as
        // "-30" in an expense list and "+30" in the income list, and any type other than 0 gives
        // "-".
        helper.setText(R.id.tv_money, (mType == 0 ? "+" : "-") + Math.abs(coin.getCoin()));
    }
}
