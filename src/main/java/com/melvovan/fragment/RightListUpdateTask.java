/*
 * Shows the favourites list after rows were parsed: it hides the progress and error views and
 * stops refreshing. A page requested from index 0 rebuilds the adapter; a later page only notifies
 * it.
 */
package com.melvovan.fragment;

import android.view.View;

import com.rentevel.melvovan.view.LoadMoreListView;

final class RightListUpdateTask implements Runnable {
    final RightListCallback parent;

    RightListUpdateTask(RightListCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        parent.fragment.mProgress.setVisibility(View.GONE);
        parent.fragment.mListView.setVisibility(View.VISIBLE);
        parent.fragment.mErrorLayout.setVisibility(View.GONE);
        parent.fragment.mPullToRefreshView.setRefreshing(false);
        if (parent.index == 0) {
            parent.fragment.resetAdapter();
        } else {
            parent.fragment.notifyDataSetChanged();
        }
        // The footer depends on whether lastid still equals the requested index. For example, a
        // request from 40 that leaves lastid at 40 sets STATE_ERROR, while lastid 60 sets
        // STATE_END.
        if (parent.fragment.lastid == parent.index) {
            parent.fragment.mListView.setLoadState(LoadMoreListView.LoadState.STATE_ERROR);
        } else {
            parent.fragment.mListView.setLoadState(LoadMoreListView.LoadState.STATE_END);
        }
    }
}
