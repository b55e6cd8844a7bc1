/*
 * Refresh indicator that draws nothing and ignores every callback, so a pull moves only the
 * content; PullToRefreshView uses it for REFRESH_TYPE_BLANK.
 */
package com.rentevel.melvovan.view;

import android.graphics.Canvas;

final class NoOpRefreshDrawable extends RefreshDrawable {
	final PullToRefreshView owner;

	@Override
	public final void setPullPercent(float percent) {
	}

	@Override
	public final void moveBy(int i) {
	}

	@Override
	public final void draw(Canvas canvas) {
	}

	@Override
	public final boolean isRunning() {
		return false;
	}

	@Override
	public final void start() {
	}

	@Override
	public final void stop() {
	}

	NoOpRefreshDrawable(PullToRefreshView pullToRefreshView, PullToRefreshView layout) {
		super(layout);
		this.owner = pullToRefreshView;
	}
}
