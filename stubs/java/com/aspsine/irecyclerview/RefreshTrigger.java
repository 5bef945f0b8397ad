// Stand-in for IRecyclerView (com.aspsine.irecyclerview): a refresh header view implements this to follow
// the pull (onStart, onMove with the pulled distance, onRelease) and the refresh (onRefresh, onComplete, onReset).
package com.aspsine.irecyclerview;

public interface RefreshTrigger {
    void onStart(boolean automatic, int headerHeight, int finalHeight);

    void onMove(boolean finished, boolean automatic, int moved);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();
}
