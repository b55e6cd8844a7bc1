/*
 * Moves the content from fromOffset to refreshTrigger as a refresh starts, while the pull percent
 * moves linearly from startPercent to 1. From 300 to 270 the top is 285 halfway. Each frame moves
 * by the gap to the current top, so rounding errors do not add up.
 */
package com.rentevel.melvovan.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ReturnAnimation extends Animation {

	final PullToRefreshView view;

	ReturnAnimation(PullToRefreshView pullToRefreshView) {
		this.view = pullToRefreshView;
	}

	@Override
	protected final void applyTransformation(float percent, Transformation t) {
		final int targetTop = view.refreshTrigger;
		final int startTop = view.fromOffset;
		final int targetTreePosition = startTop + (int) ((targetTop - view.fromOffset) * percent);
		final int offset = targetTreePosition - view.targetView.getTop();
		view.pullPercent = view.startPercent - (view.startPercent - 1) * percent;
		view.refreshDrawable.setPullPercent(view.pullPercent);
		view.moveTargetBy(offset, false /* updates */);
	}
}
