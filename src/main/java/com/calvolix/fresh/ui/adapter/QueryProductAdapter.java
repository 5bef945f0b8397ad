/*
 * Lists search matches by product name, tinting the first occurrence of the search text, and
 * forwards a tapped title's product id to the OnItemClickListener.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.ProductBean;

public class QueryProductAdapter extends
        CommonRecycleViewAdapter<ProductBean> {
    private OnItemClickListener mOnItemClickListener;
    /**
     * Left null by the three-argument constructor until setmSearchText is called; convert calls
     * name.indexOf on it, which throws NullPointerException for null.
     */
    private String mSearchText;

    public QueryProductAdapter(Context context, int layoutId, String searchkeyWord, OnItemClickListener onOrderActionListener) {
        super(context, layoutId);
        this.mOnItemClickListener = onOrderActionListener;
        this.mSearchText = searchkeyWord;
    }

    public QueryProductAdapter(Context context, int layoutId, OnItemClickListener onOrderActionListener) {
        super(context, layoutId);
        this.mOnItemClickListener = onOrderActionListener;
    }

    /**
     * Updates the highlight text only; rows already shown keep the old highlight until they are
     * bound again.
     */
    public void setmSearchText(String mSearchText) {
        this.mSearchText = mSearchText;
    }

    @Override
    public void convert(ViewHolderHelper helper, final ProductBean productBean) {
        TextView tvName = helper.getView(R.id.tv_title);
        String name = productBean.getName();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.cff8019));
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        // Only the first match is tinted, and matching is case-sensitive: the name "Fresh apple"
        // with the search "apple" gives index 6 and a span from 6 to 11. With no match the plain
        // name is shown.
        int chageTextColor = name.indexOf(mSearchText);
        if (chageTextColor != -1) {
            builder.setSpan(colorSpan, chageTextColor, chageTextColor + mSearchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(builder);
        } else {
            tvName.setText(name);
        }

        helper.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the product's id, not its name, so the host can open that product.
                mOnItemClickListener.onItemClick(productBean.getId());
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_title);
        }
    }
    /**
     * Called with the tapped product's id from getId().
     */
    public interface OnItemClickListener{
        void onItemClick(String productKeyword);
    }
}
