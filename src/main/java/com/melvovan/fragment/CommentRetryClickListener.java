/*
 * Retry handler for the comment list: it shows the progress indicator, hides the list and error
 * views, and calls loadData(0, 30). Start id 0 makes CommentListCallback replace the old items.
 */
package com.melvovan.fragment;

import android.view.View;

final class CommentRetryClickListener implements View.OnClickListener {

    private final CommentListFragment fragment;

    CommentRetryClickListener(CommentListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.mProgress.setVisibility(View.VISIBLE);
        fragment.mListView.setVisibility(View.GONE);
        fragment.mErrorLayout.setVisibility(View.GONE);
        fragment.loadData(0, 30);
    }
}
