package com.melvovan.fragment;

import android.view.View;

import com.rentevel.melvovan.view.LoadMoreListView;

final class CommentShowListTask implements Runnable {
    final CommentListCallback parent;

    CommentShowListTask(CommentListCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        // Switches from the progress or error view to the list, then rebuilds the adapter from the
        // items and lets the next scroll to the end load another page.
        parent.fragment.mProgress.setVisibility(View.GONE);
        parent.fragment.mListView.setVisibility(View.VISIBLE);
        parent.fragment.mErrorLayout.setVisibility(View.GONE);
        parent.fragment.resetAdapter();
        parent.fragment.mListView.setLoadState(LoadMoreListView.LoadState.STATE_END);
    }
}
