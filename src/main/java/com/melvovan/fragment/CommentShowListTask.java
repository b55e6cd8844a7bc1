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
        // Switches from the progress or error view to the list; the first page (start id 0)
        // rebuilds the adapter, a later one only notifies it so the list stays where it was; then
        // lets the next scroll to the end load another page.
        parent.fragment.mProgress.setVisibility(View.GONE);
        parent.fragment.mListView.setVisibility(View.VISIBLE);
        parent.fragment.mErrorLayout.setVisibility(View.GONE);
        if (parent.startId == 0) {
            parent.fragment.resetAdapter();
        } else {
            parent.fragment.notifyDataSetChanged();
        }
        parent.fragment.mListView.setLoadState(LoadMoreListView.LoadState.STATE_END);
    }
}
