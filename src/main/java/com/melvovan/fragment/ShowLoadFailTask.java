package com.melvovan.fragment;

/**
 * For a load error, hides list and progress and shows a failure message in the error text.
 */
final class ShowLoadFailTask implements Runnable {
	final RecommendListCallback owner;

	ShowLoadFailTask(RecommendListCallback recommendListCallback) {
		this.owner = recommendListCallback;
	}

	@Override
	public final void run() {
		this.owner.owner.mProgress.setVisibility(8);
		this.owner.owner.mListView.setVisibility(8);
		this.owner.owner.mErrorText.setVisibility(0);
		this.owner.owner.resetAdapter();
		this.owner.owner.mErrorText.setText("加载失败");
	}
}
