package com.melvovan.fragment;

import android.view.View;

final class CommentShowListTask implements Runnable {
    final CommentListCallback parent;

    CommentShowListTask(CommentListCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        // Switches from the progress or error view to the list, then rebuilds the adapter from the
        // replaced items.
        parent.fragment.mProgress.setVisibility(View.GONE);
        parent.fragment.mListView.setVisibility(View.VISIBLE);
        parent.fragment.mErrorLayout.setVisibility(View.GONE);
        parent.fragment.resetAdapter();
    }
}
