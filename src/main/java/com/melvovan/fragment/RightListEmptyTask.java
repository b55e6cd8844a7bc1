/*
 * Shows the no-favourites message with code -1 and stops the pull-to-refresh spinner after a
 * parsed reply left no rows.
 */
package com.melvovan.fragment;

final class RightListEmptyTask implements Runnable {
    final RightListCallback parent;

    RightListEmptyTask(RightListCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        parent.fragment.showError("您还没有收藏，快去收藏吧", -1);
        parent.fragment.mPullToRefreshView.setRefreshing(false);
    }
}
