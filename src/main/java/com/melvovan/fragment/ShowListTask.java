package com.melvovan.fragment;

/**
 * Shows the loaded discovery list. 8 is View.GONE and 0 is View.VISIBLE.
 */
final class ShowListTask implements Runnable {
	final RecommendListCallback owner;

	ShowListTask(RecommendListCallback recommendListCallback) {
		this.owner = recommendListCallback;
	}

	@Override
	public final void run() {
		this.owner.owner.mProgress.setVisibility(8);
		this.owner.owner.mListView.setVisibility(0);
		this.owner.owner.mErrorText.setVisibility(8);
		this.owner.owner.resetAdapter();
	}
}
