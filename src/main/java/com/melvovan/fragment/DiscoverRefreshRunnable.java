/*
 * Applies a finished discover load on the UI thread. It shows nonzero counts, replaces the
 * progress view with the list, stops pull-to-refresh, and then rebuilds or notifies the adapter
 * according to the listener's refresh flag.
 */
package com.melvovan.fragment;

import android.view.View;

final class DiscoverRefreshRunnable implements Runnable {

    final DiscoverLoadListener listener;

    DiscoverRefreshRunnable(DiscoverLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.fragment.mCommentCount != 0) {
            listener.fragment.mCommentCountTV.setText("" + listener.fragment.mCommentCount);
        }
        if (listener.fragment.mLikeCount != 0) {
            listener.fragment.mLikeCountTV.setText("" + listener.fragment.mLikeCount);
        }
        // This also runs after connection errors, so the list replaces the progress view even when
        // no data arrived.
        listener.fragment.mProgress.setVisibility(View.GONE);
        listener.fragment.mListView.setVisibility(View.VISIBLE);
        listener.fragment.mPullToRefreshView.setRefreshing(false);
        if (listener.refresh)
            listener.fragment.resetAdapter();
        else
            listener.fragment.notifyDataSetChanged();
    }
}
