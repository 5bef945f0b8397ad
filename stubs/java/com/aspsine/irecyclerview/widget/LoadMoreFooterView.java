// Stand-in for IRecyclerView (com.aspsine.irecyclerview.widget): the load-more footer, a line of text
// showing the status (nothing while GONE).
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private final TextView mText;
    private Status mStatus;

    public LoadMoreFooterView(Context context) {
        super(context);
        mText = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mText.setPadding(padding, padding, padding, padding);
        mText.setGravity(Gravity.CENTER);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setTextColor(0xFF999999);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        switch (status) {
            case LOADING:
                mText.setText("正在加载...");
                break;
            case ERROR:
                mText.setText("加载失败，点击重试");
                break;
            case THE_END:
                mText.setText("没有更多了");
                break;
            default:
                mText.setText("");
                break;
        }
        mText.setVisibility(status == Status.GONE ? View.GONE : View.VISIBLE);
    }

    /** More can be loaded after a page came in (GONE) or after a failed load (ERROR). */
    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }
}
