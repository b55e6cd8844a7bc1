/*
 * Posted by RecommendListCallback.onError: hides the progress bar and list, shows the error text
 * and calls resetAdapter before setting the load-failed message.
 */
package com.melvovan.fragment;

import android.view.View;

final class ShowLoadFailTask implements Runnable {
	final RecommendListCallback owner;

	ShowLoadFailTask(RecommendListCallback recommendListCallback) {
		this.owner = recommendListCallback;
	}

	@Override
	public final void run() {
		this.owner.owner.mProgress.setVisibility(View.GONE);
		this.owner.owner.mListView.setVisibility(View.GONE);
		this.owner.owner.mErrorText.setVisibility(View.VISIBLE);
		this.owner.owner.resetAdapter();
		this.owner.owner.mErrorText.setText("加载失败");
	}
}
