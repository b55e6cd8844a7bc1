/*
 * Shows the seller list after a refresh or load-more page was parsed: it hides the progress and
 * error views and stops refreshing. Page 1 rebuilds the adapter and a later page only notifies it,
 * whatever hasNextPage says. hasNextPage picks only the footer: false gives STATE_ERROR, true
 * gives STATE_END. mCurrentPage then moves on by one, for example from 1 to 2 after the first
 * page.
 */
package com.melvovan.fragment;

import android.view.View;

import com.rentevel.melvovan.view.LoadMoreListView;

final class SellerPageLoadedTask implements Runnable {
    final SellerPageCallback parent;

    SellerPageLoadedTask(SellerPageCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        parent.fragment.mProgress.setVisibility(View.GONE);
        parent.fragment.mErrorLayout.setVisibility(View.GONE);
        parent.fragment.mListView.setVisibility(View.VISIBLE);
        parent.fragment.mPullToRefreshView.setRefreshing(false);
        if (!parent.fragment.hasNextPage) {
            if (parent.page == 1) {
                parent.fragment.resetAdapter();
            } else {
                parent.fragment.notifyDataSetChanged();
            }

            parent.fragment.mListView.setLoadState(LoadMoreListView.LoadState.STATE_ERROR);
        } else {
            if (parent.page == 1) {
                parent.fragment.resetAdapter();
            } else {
                parent.fragment.notifyDataSetChanged();
            }
            parent.fragment.mListView.setLoadState(LoadMoreListView.LoadState.STATE_END);
        }
        parent.fragment.mCurrentPage++;
    }
}
