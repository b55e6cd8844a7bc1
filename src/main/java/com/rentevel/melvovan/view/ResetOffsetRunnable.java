/*
 * Delayed step that runs after refreshing stops. It records the current offset and pull percent as
 * the start, then plays the scroll-back animation on the image view for 700 ms times that percent,
 * the same steps as the view's private animateOffsetToStart.
 */
package com.rentevel.melvovan.view;

final class ResetOffsetRunnable implements Runnable {
	final PullToRefreshView view;

	ResetOffsetRunnable(PullToRefreshView pullToRefreshView) {
		this.view = pullToRefreshView;
	}

	@Override
	public final void run() {
		view.fromOffset = view.currentOffset;
		view.startPercent = view.pullPercent;
		long duration = (long) (700 * view.startPercent);
		duration = Math.abs(duration);
		view.scrollBackAnimation.reset();
		view.scrollBackAnimation.setDuration(duration);
		view.scrollBackAnimation.setInterpolator(view.decelerateInterpolator);
		view.scrollBackAnimation.setAnimationListener(view.animationListener);
		view.imageView.clearAnimation();
		view.imageView.startAnimation(view.scrollBackAnimation);
	}
}
