/*
 * Posted by ListDataCallback when the list holds rows. It swaps the progress bar and error page
 * for the list, ends the pull-to-refresh indicator and calls resetAdapter.
 */
package com.melvovan.fragment;

import android.view.View;

final class ShowRefreshedListTask implements Runnable {
	final ListDataCallback owner;

	ShowRefreshedListTask(ListDataCallback listDataCallback) {
		this.owner = listDataCallback;
	}

	@Override
	public final void run() {
		this.owner.owner.mProgress.setVisibility(View.GONE);
		this.owner.owner.mListView.setVisibility(View.VISIBLE);
		this.owner.owner.mErrorLayout.setVisibility(View.GONE);
		this.owner.owner.mPullToRefreshView.setRefreshing(false);
		this.owner.owner.resetAdapter();
	}
}
