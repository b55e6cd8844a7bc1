/*
 * Endless driver for LoadingDrawable: each frame passes the interpolated fraction, 0 to 1, to
 * setProgress, which turns it into the spinner's angle.
 */
package com.rentevel.melvovan.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class LoadingAnimation extends Animation {
	final LoadingDrawable drawable;
	LoadingAnimation(LoadingDrawable loadingDrawable) {
		this.drawable = loadingDrawable;
	}

	@Override
	protected final void applyTransformation(float percent, Transformation t) {
		drawable.setProgress(percent);
	}
}
