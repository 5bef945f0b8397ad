/*
 * Inflates item_coin_view and binds the coin switch, its tips text and its row container. It
 * exposes them as public fields, so callers read and drive them directly.
 */
package com.calvolix.fresh.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.calvolix.fresh.R;
import com.calvolix.fresh.widget.SimpleLinearLayout;

public class CoinView extends SimpleLinearLayout {

    @BindView(R.id.switch_coin)
    public SwitchButton switchCoin;
    @BindView(R.id.tv_coin_tips)
    public TextView tvCoinTips;
    @BindView(R.id.rl_coin_view)
    public RelativeLayout rlCoinView;

    public CoinView(Context context) {
        super(context);
    }

    public CoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        contentView = inflate(mContext, R.layout.item_coin_view, this);
        ButterKnife.bind(this);
    }

}
