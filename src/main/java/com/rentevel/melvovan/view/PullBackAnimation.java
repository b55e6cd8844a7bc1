/*
 * Slides the content back to offset zero: at fraction p the top is fromOffset minus fromOffset
 * times p, so 180 becomes 90 halfway, and the pull percent falls from startPercent to 0. Each
 * frame moves by the gap to the current top.
 */
package com.rentevel.melvovan.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class PullBackAnimation extends Animation {
	final PullToRefreshView view;

	PullBackAnimation(PullToRefreshView pullToRefreshView) {
		this.view = pullToRefreshView;
	}

	@Override
	public final void applyTransformation(float percent, Transformation transformation) {
		int targetY = view.fromOffset - (int) (view.fromOffset * percent);
		float targetPercent = view.startPercent * (1.0f - percent);
		int offset = targetY - view.targetView.getTop();
		view.pullPercent = targetPercent;
		view.refreshDrawable.setPullPercent(view.pullPercent);
		view.moveTargetBy(offset, false /* updates */);
	}

}
