/*
 * Refresh indicator that draws a loading bitmap spinning around its own centre. moveBy shifts it
 * vertically together with the pulled content. Its angle comes from setPullPercent while dragging,
 * and from the repeating LoadingAnimation once start runs it on the owner view; stop clears that
 * animation. Nothing is drawn while the summed moves net to zero, that is, while the content sits
 * at rest.
 */
package com.rentevel.melvovan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.rentevel.melvovan.R;

public final class LoadingDrawable extends RefreshDrawable implements Animatable {
	private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
	private Bitmap bitmap;
	private Paint paint;
	private float originX;
	/**
	 * Top of the bitmap in drawable coordinates; it starts one bitmap height plus the top padding
	 * above the top edge, so it is off-screen until the content is pulled down.
	 */
	private int baseY = 0;
	/**
	 * Starts at -maxHeight and gathers every moveBy offset, so it equals -maxHeight again only
	 * when those offsets net to zero, which is the check in draw.
	 */
	private int scrollY = 0;
	private int topPadding = 0;
	private Animation rotateAnimation;
	private boolean reverse;
	private int maxHeight = 0;
	private float progress = 0;
	int lastOffset = 0;
	private int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
	private Matrix matrix = new Matrix();
	private PullToRefreshView owner;
	private float bitmapHeight;

	public LoadingDrawable(Context context, PullToRefreshView layout) {
		super(layout);
		this.owner = layout;

		bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.loading);
		bitmapHeight = bitmap.getHeight();
		topPadding = context.getResources().getDimensionPixelSize(R.dimen.refresh_toppadding);

		// Fixed bounds height in pixels that setBounds forces on the drawable.
		maxHeight = 500;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xffffffff);
		paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.refresh_textsize));

		rotateAnimation = new LoadingAnimation(this);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setInterpolator(LINEAR_INTERPOLATOR);
		rotateAnimation.setDuration(1000);

		scrollY = -maxHeight;
		baseY = (int) (-bitmapHeight - topPadding);
	}

	final void setProgress(float percent) {
		this.progress = percent;
		invalidateSelf();
	}

	@Override
	public final void setPullPercent(float percent) {
		this.setProgress(percent);
	}

	@Override
	public final void setBounds(int l, int t, int r, int b) {
		// The given bottom is ignored, so the drawable is always maxHeight pixels tall from its
		// top.
		super.setBounds(l, t, r, maxHeight + t);
	}

	@Override
	public final void draw(Canvas canvas) {
		int top = scrollY;
		if (top != -maxHeight) {
			final int save = canvas.save();
			final Matrix matrix = this.matrix;
			matrix.reset();
			matrix.postTranslate(originX, baseY);
			// Progress 0 to 1 maps to 0 to 360 degrees, so 0.25 gives 90; reverse, set by start,
			// turns the other way. The pivot is half a bitmap height right of and below the
			// bitmap's top-left corner.
			matrix.postRotate(reverse ? -360 * progress : 360 * progress, originX + bitmapHeight / 2, baseY + bitmapHeight / 2);
			canvas.drawBitmap(bitmap, matrix, null);
			canvas.restoreToCount(save);
		}
	}

	@Override
	public final boolean isRunning() {
		return false;
	}

	@Override
	public final void start() {
		// reset rewinds the animation so each start begins at angle 0. The owner view only
		// supplies frames; applyTransformation sets progress and leaves the Transformation
		// unchanged.
		rotateAnimation.reset();
		reverse = true;
		owner.startAnimation(rotateAnimation);
	}

	@Override
	public final void stop() {
		reverse = false;
		owner.clearAnimation();
	}

	@Override
	public final void moveBy(int offset) {
		this.lastOffset = offset;
		baseY += offset;
		scrollY += offset;
		invalidateSelf();
	}
}
