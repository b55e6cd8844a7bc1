/*
 * Shows MainFragment's bottom tip and sets its text to the title of the recommendation that
 * MainRecommendCallback stored.
 */
package com.melvovan.fragment;

import android.view.View;

final class MainRecommendUiTask implements Runnable {
	final MainRecommendCallback owner;
	
	MainRecommendUiTask(MainRecommendCallback mainRecommendCallback) {
		this.owner = mainRecommendCallback;
	}

	@Override
	public final void run() {
		this.owner.owner.mBottomTips.setVisibility(View.VISIBLE);
		this.owner.owner.mBottomTips.setText(this.owner.owner.mRecommendationModel.title);
	}
}
