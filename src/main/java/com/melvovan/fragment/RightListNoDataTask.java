/*
 * Handles an empty reply body for the favourites list: it stops the refresh spinner, sets the
 * footer to STATE_ERROR and shows the no-favourites message with code -1.
 */
package com.melvovan.fragment;

import com.rentevel.melvovan.view.LoadMoreListView;

final class RightListNoDataTask implements Runnable {
    final RightListCallback parent;

    RightListNoDataTask(RightListCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        parent.fragment.mPullToRefreshView.setRefreshing(false);
        parent.fragment.mListView.setLoadState(LoadMoreListView.LoadState.STATE_ERROR);
        parent.fragment.showError("您还没有收藏，快去收藏吧", -1);
    }
}
