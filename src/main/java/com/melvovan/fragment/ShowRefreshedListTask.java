package com.melvovan.fragment;

/**
 * Shows the list, hides progress and the error page, and stops the pull-to-refresh spinner.
 */
final class ShowRefreshedListTask implements Runnable {
	final ListDataCallback owner;

	ShowRefreshedListTask(ListDataCallback listDataCallback) {
		this.owner = listDataCallback;
	}

	@Override
	public final void run() {
		this.owner.owner.mProgress.setVisibility(8);
		this.owner.owner.mListView.setVisibility(0);
		this.owner.owner.mErrorLayout.setVisibility(8);
		this.owner.owner.mPullToRefreshView.setRefreshing(false);
		this.owner.owner.resetAdapter();
	}
}
