/*
 * Listener for the scroll-back animation: when it ends, it stops the refresh drawable and copies
 * the content's real top into currentOffset, so the next drag starts from there.
 */
package com.rentevel.melvovan.view;

import android.view.animation.Animation;

final class ResetAnimationListener implements Animation.AnimationListener {
	final PullToRefreshView view;

	ResetAnimationListener(PullToRefreshView pullToRefreshView) {
		this.view = pullToRefreshView;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.refreshDrawable.stop();
		view.currentOffset = view.targetView.getTop();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
