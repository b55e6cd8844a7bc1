/*
 * Posted by RecommendListCallback when models arrived: hides DiscoverFragment's progress bar and
 * error text, shows the list and calls resetAdapter.
 */
package com.melvovan.fragment;

import android.view.View;

/**
 * Shows the loaded discovery list.
 */
final class ShowListTask implements Runnable {
	final RecommendListCallback owner;

	ShowListTask(RecommendListCallback recommendListCallback) {
		this.owner = recommendListCallback;
	}

	@Override
	public final void run() {
		this.owner.owner.mProgress.setVisibility(View.GONE);
		this.owner.owner.mListView.setVisibility(View.VISIBLE);
		this.owner.owner.mErrorText.setVisibility(View.GONE);
		this.owner.owner.resetAdapter();
	}
}
