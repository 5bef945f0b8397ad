// Stand-in for IRecyclerView (com.aspsine.irecyclerview): called with the load-more footer when the list end is reached.
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
