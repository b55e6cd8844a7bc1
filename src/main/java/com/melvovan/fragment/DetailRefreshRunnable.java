/*
 * Applies a finished detail load on the UI thread. It shows nonzero comment and like counts, stops
 * the pull-to-refresh indicator, and either rebuilds the adapter or notifies it, depending on the
 * listener's refresh flag.
 */
package com.melvovan.fragment;

final class DetailRefreshRunnable implements Runnable {

    final DetailLoadListener listener;

    DetailRefreshRunnable(DetailLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // A count of 0, which is also what a missing key parses to, keeps the previous text.
        if (listener.fragment.mCommentCount != 0) {
            listener.fragment.mCommentCountTV.setText("" + listener.fragment.mCommentCount);
        }
        if (listener.fragment.mLikeCount != 0) {
            listener.fragment.mLikeCountTV.setText("" + listener.fragment.mLikeCount);
        }
        listener.fragment.mPullToRefreshView.setRefreshing(false);
        if (listener.refresh)
            listener.fragment.resetAdapter();
        else
            listener.fragment.notifyDataSetChanged();
    }
}
