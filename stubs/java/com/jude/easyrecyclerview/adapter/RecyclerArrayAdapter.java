// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview.adapter): an adapter over a list of items with a
// footer after them that shows the "more", "no more" or "error" layout. When the "more" footer comes
// on screen it asks the OnLoadMoreListener for the next page (once until data or resumeMore arrives);
// addAll of an empty page switches to "no more", pauseMore to "error". The footer's listeners are
// called when it shows and when it is tapped. There is no footer while the list is empty.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int NONE = 0;
    private static final int MORE = 1;
    private static final int NO_MORE = 2;
    private static final int ERROR = 3;

    protected Context mContext;
    private final List<T> mObjects = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = NONE;
    private boolean mLoading;
    private int mMoreRes;
    private int mNoMoreRes;
    private int mErrorRes;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnNoMoreListener mOnNoMoreListener;
    private OnErrorListener mOnErrorListener;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    /** Gives the footer a whole row of maxCount spans, every item one span. */
    public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final int mMaxCount;

        public GridSpanSizeLookup(int maxCount) {
            mMaxCount = maxCount;
        }

        @Override
        public int getSpanSize(int position) {
            return position >= mObjects.size() ? mMaxCount : 1;
        }
    }

    public GridSpanSizeLookup obtainGridSpanSizeLookUp(int maxCount) {
        return new GridSpanSizeLookup(maxCount);
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        mMoreRes = layoutRes;
        mOnLoadMoreListener = listener;
    }

    public void setNoMore(int layoutRes, OnNoMoreListener listener) {
        mNoMoreRes = layoutRes;
        mOnNoMoreListener = listener;
    }

    public void setError(int layoutRes, OnErrorListener listener) {
        mErrorRes = layoutRes;
        mOnErrorListener = listener;
    }

    public void addAll(Collection<? extends T> collection) {
        mObjects.addAll(collection);
        if (mOnLoadMoreListener != null) {
            mLoading = false;
            mState = collection.isEmpty() ? NO_MORE : MORE;
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        mState = NONE;
        mLoading = false;
        notifyDataSetChanged();
    }

    /** Shows the error footer; loading stops until resumeMore. */
    public void pauseMore() {
        mState = ERROR;
        mLoading = false;
        notifyDataSetChanged();
    }

    /** Shows the "more" footer again, which loads the next page once it is on screen. */
    public void resumeMore() {
        mState = MORE;
        mLoading = false;
        notifyDataSetChanged();
    }

    /** A copy of the items. */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public int getCount() {
        return mObjects.size();
    }

    private int footerRes() {
        switch (mState) {
            case MORE:
                return mMoreRes;
            case NO_MORE:
                return mNoMoreRes;
            case ERROR:
                return mErrorRes;
            default:
                return 0;
        }
    }

    private boolean hasFooter() {
        return !mObjects.isEmpty() && footerRes() != 0;
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= mObjects.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(footer);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            holder.setData(mObjects.get(position));
            return;
        }
        FrameLayout footer = (FrameLayout) holder.itemView;
        footer.removeAllViews();
        final int state = mState;
        if (footerRes() != 0) {
            LayoutInflater.from(footer.getContext()).inflate(footerRes(), footer, true);
        }
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == NO_MORE && mOnNoMoreListener != null) {
                    mOnNoMoreListener.onNoMoreClick();
                } else if (state == ERROR && mOnErrorListener != null) {
                    mOnErrorListener.onErrorClick();
                }
            }
        });
        if (state == MORE) {
            if (mLoading || mOnLoadMoreListener == null) {
                return;
            }
            mLoading = true;
        } else if (state == NO_MORE ? mOnNoMoreListener == null : mOnErrorListener == null) {
            return;
        }
        // posted: the listeners change the adapter, which is not allowed during layout
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != mState) {
                    return;
                }
                if (state == MORE) {
                    mOnLoadMoreListener.onLoadMore();
                } else if (state == NO_MORE) {
                    mOnNoMoreListener.onNoMoreShow();
                } else {
                    mOnErrorListener.onErrorShow();
                }
            }
        });
    }
}
