/*
 * Subclasses supply the drawing and the Animatable start, stop and isRunning. This base only
 * reaches the view's context and reports TRANSLUCENT opacity. setAlpha and setColorFilter do
 * nothing here, so any fading must be done by the subclass.
 */
package com.rentevel.melvovan.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * What PullToRefreshView draws above its content: told how far the pull has gone (setPullPercent),
 * moved with the content (moveBy), and started/stopped while refreshing.
 */
public abstract class RefreshDrawable extends Drawable implements Animatable {

	private final PullToRefreshView layout;

	public RefreshDrawable(PullToRefreshView layout) {
		this.layout = layout;
	}

	public Context getContext() {
		return layout.getContext();
	}

	public abstract void setPullPercent(float percent);

	public abstract void moveBy(int offset);

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		// Tells the view system that pixels may be partly transparent.
		return PixelFormat.TRANSLUCENT;
	}
}
