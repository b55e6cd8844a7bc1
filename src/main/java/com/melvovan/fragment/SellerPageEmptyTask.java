/*
 * After a failed or empty refresh or load-more reply, stops the refresh spinner and sets the
 * footer to STATE_ERROR, keeping the items already shown.
 */
package com.melvovan.fragment;

import com.rentevel.melvovan.view.LoadMoreListView;

final class SellerPageEmptyTask implements Runnable {
    final SellerPageCallback parent;

    SellerPageEmptyTask(SellerPageCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        parent.fragment.mPullToRefreshView.setRefreshing(false);
        parent.fragment.mListView.setLoadState(LoadMoreListView.LoadState.STATE_ERROR);
    }
}
