/*
 * Retry handler for the seller list: it shows the progress indicator, hides the list and error
 * views, and calls firstloadData(1, 10), which restarts from page 1.
 */
package com.melvovan.fragment;

import android.view.View;

final class SellerRetryClickListener implements View.OnClickListener {

    private final SellerListFragment fragment;

    SellerRetryClickListener(SellerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.mProgress.setVisibility(View.VISIBLE);
        fragment.mListView.setVisibility(View.GONE);
        fragment.mErrorLayout.setVisibility(View.GONE);
        fragment.firstloadData(1, 10);
    }
}
