/*
 * Posted by RecommendListCallback when no models came back: hides the progress bar and list, calls
 * resetAdapter and shows a no-data message.
 */
package com.melvovan.fragment;

import android.view.View;

final class ShowNoDataTask implements Runnable {
	final RecommendListCallback owner;

	ShowNoDataTask(RecommendListCallback recommendListCallback) {
		this.owner = recommendListCallback;
	}

	@Override
	public final void run() {
		this.owner.owner.mProgress.setVisibility(View.GONE);
		this.owner.owner.mListView.setVisibility(View.GONE);
		this.owner.owner.mErrorText.setVisibility(View.VISIBLE);
		this.owner.owner.resetAdapter();
		this.owner.owner.mErrorText.setText("没有数据");
	}
}
