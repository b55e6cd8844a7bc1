/*
 * Retry handler for RightDelicyListFragment's error page. It shows the progress bar, hides the
 * list and error layout, then calls loadData starting at 0 with a count of 30.
 */
package com.melvovan.fragment;

import android.view.View;

final class RightRetryClickListener implements View.OnClickListener {
	final RightDelicyListFragment owner;

	RightRetryClickListener(RightDelicyListFragment rightDelicyListFragment) {
		this.owner = rightDelicyListFragment;
	}

	@Override
	public final void onClick(View v) {
		this.owner.mProgress.setVisibility(View.VISIBLE);
		this.owner.mListView.setVisibility(View.GONE);
		this.owner.mErrorLayout.setVisibility(View.GONE);
		this.owner.loadData(0, 30);
	}
}
