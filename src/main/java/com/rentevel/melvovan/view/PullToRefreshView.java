/*
 * ViewGroup that adds pull-to-refresh to one content child, with an ImageView drawing a
 * RefreshDrawable behind it. A gesture is taken over only when the content cannot scroll further
 * up and the finger moves down past the touch slop. onTouchEvent then moves the content by half
 * the finger's travel, with resistance past the trigger, and passes the pull percent to the
 * drawable. Releasing past refreshTrigger animates the content to that offset, starts the drawable
 * and calls the listener; a shorter pull animates it back to zero. The animations run on the
 * ImageView and change package-private fields (currentOffset, fromOffset, startPercent,
 * pullPercent) that the helper classes also read and write.
 */
package com.rentevel.melvovan.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.rentevel.melvovan.common.util.BitmapUtil;

import java.security.InvalidParameterException;

public class PullToRefreshView extends ViewGroup {

	public static interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Pull distance in pixels, 90dp converted by BitmapUtil.dipToPx, that triggers a refresh; it
	 * is also the offset the content holds while refreshing.
	 */
	int refreshTrigger;
	/**
	 * Y of the tracked pointer at ACTION_DOWN; every pull distance is measured from it.
	 */
	private float initialMotionY;
	private boolean isBeingDragged;
	/**
	 * Set to -1 on up or cancel; moves are then ignored until the next down.
	 */
	private int activePointerId;
	private boolean refreshing;
	private int touchSlop;
	/**
	 * The content child chosen by findTargetView; this is the view that moves.
	 */
	View targetView;
	ImageView imageView;
	RefreshDrawable refreshDrawable;
	private OnRefreshListener refreshListener;
	private boolean notifyListener;
	int currentOffset; // 当前位置
	float pullPercent; // 下拉百分比
	final Animation scrollBackAnimation = new PullBackAnimation(this);
	private final Animation refreshAnimation = new ReturnAnimation(this);
	int fromOffset; // 初始偏移
	float startPercent; // 初始百分比
	/**
	 * Runs when the scroll-back animation ends, to stop the drawable and resync currentOffset.
	 */
	Animation.AnimationListener animationListener = new ResetAnimationListener(this);
	Interpolator decelerateInterpolator = new DecelerateInterpolator(2);
	
	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshTrigger = BitmapUtil.dipToPx(90.0F);
		imageView = new ImageView(context);
		setRefreshType(REFRESH_TYPE_DEFAULT);
		addView(imageView);
		setWillNotDraw(false);
	}

	/**
	 * Returns -1 when the pointer is not in this event; callers treat -1 as a reason to give up
	 * the gesture.
	 */
	private static float getMotionEventY(MotionEvent ev, int activePointerId) {
		final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
		if (index < 0) {
			return -1;
		}
		return MotionEventCompat.getY(ev, index);
	}

	/**
	 * Chooses the child only once. With several children it keeps the last one that is not the
	 * image view, and it stays null until such a child exists.
	 */
	private void findTargetView() {
		if (targetView == null && getChildCount() > 0) {
			for (int index = 0; index < getChildCount(); index++) {
				View child = getChildAt(index);
				if (child != imageView) {
					targetView = child;
				}
			}
		}
	}

	/**
	 * Moves the content and the drawable by the same dy, then reads the top back, so currentOffset
	 * matches the real layout. An explicit invalidate happens only before Honeycomb and only when
	 * forceRedraw is set; animation frames pass false.
	 */
	void moveTargetBy(int dy, boolean forceRedraw) {
		targetView.offsetTopAndBottom(dy);
		refreshDrawable.moveBy(dy);
		currentOffset = targetView.getTop();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && forceRedraw) {
			invalidate();
		}
	}

	/**
	 * When the tracked finger lifts, tracking moves to another finger: index 1 if the lifted one
	 * was index 0, otherwise index 0.
	 */
	private void onSecondaryPointerUp(MotionEvent ev) {
		final int pointerIndex = MotionEventCompat.getActionIndex(ev);
		final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
		if (pointerId == activePointerId) {
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
		}
	}
	
	public final static int REFRESH_TYPE_NONE = 0; // 保留当前的刷新图
	public final static int REFRESH_TYPE_BLANK = 1; // 不绘制任何内容
	public final static int REFRESH_TYPE_DEFAULT = 1 << 1; // 加载动画刷新

    /**
     * Does nothing when the state is unchanged. Starting pins the drawable at full percent,
     * animates the content from its current offset to refreshTrigger over 700 ms, starts the
     * spinner and calls the listener only if notify is set. Stopping waits 1000 ms and then lets
     * ResetOffsetRunnable animate the content back to zero.
     */
    private void setRefreshingInternal(boolean refreshing, boolean notify) {
        if (this.refreshing != refreshing) {
            this.notifyListener = notify;
            findTargetView();
            this.refreshing = refreshing;
            if (this.refreshing) {
                refreshDrawable.setPullPercent(1);
                fromOffset = currentOffset;
                startPercent = pullPercent;
                refreshAnimation.reset();
                refreshAnimation.setDuration(700);
                refreshAnimation.setInterpolator(decelerateInterpolator);
                imageView.clearAnimation();
                imageView.startAnimation(refreshAnimation);
                
	            if (this.refreshing) {
	                refreshDrawable.start();
	                if (this.notifyListener && refreshListener != null) {
	                    refreshListener.onRefresh();
	                }
	            } else {
	                refreshDrawable.stop();
	                animateOffsetToStart();
	            }
	            // Read right away, before the return animation has moved the content.
	            currentOffset = targetView.getTop();
            } else {
            	// new Handler() binds to the calling thread's looper, so stopping must happen on a
            	// thread that has one, normally the UI thread.
            	new Handler().postDelayed(new ResetOffsetRunnable(this), 1000);
            }
        }
    }

	/**
	 * Duration scales with how far the pull got: 700 ms times startPercent, so 0.6 gives 420 ms;
	 * abs keeps a negative percent from giving a negative duration.
	 */
	private void animateOffsetToStart() {
		fromOffset = currentOffset;
		startPercent = pullPercent;
		long duration = (long) (700 * startPercent);
		duration = Math.abs(duration);
		scrollBackAnimation.reset();
		scrollBackAnimation.setDuration(duration);
		scrollBackAnimation.setInterpolator(decelerateInterpolator);
		scrollBackAnimation.setAnimationListener(animationListener);
		imageView.clearAnimation();
		imageView.startAnimation(scrollBackAnimation);
	}

	/**
	 * Ends any refresh before swapping the drawable. REFRESH_TYPE_NONE keeps the current drawable,
	 * which exists because the constructor passes REFRESH_TYPE_DEFAULT.
	 */
	public final void setRefreshType(int type) {
		setRefreshing(false);
		switch (type) {
		case REFRESH_TYPE_NONE:
			break;

		case REFRESH_TYPE_BLANK:
			refreshDrawable = new NoOpRefreshDrawable(this, this);
			break;

		case REFRESH_TYPE_DEFAULT:
			refreshDrawable = new LoadingDrawable(getContext(), this);
			break;

		default:
			throw new InvalidParameterException("Type does not exist");
		}
		imageView.setImageDrawable(refreshDrawable);
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Set the refreshing state of this view without notifying the refresh
	 * listener.
	 */
	public final void setRefreshing(boolean refreshing) {
		if (this.refreshing != refreshing) {
			setRefreshingInternal(refreshing, false /* notifyListener */);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Decides whether to take the gesture from the content child. Before Ice Cream Sandwich the
	 * upward-scroll check is done by hand: a list can still scroll if its first visible item is
	 * not item 0 or that item's top is above the padding, and other views check getScrollY.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}

		boolean canChildScroll = false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (targetView instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) targetView;
				canChildScroll = absListView.getChildCount() > 0
						&& (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
			} else {
				canChildScroll = targetView.getScrollY() > 0;
			}
		} else {
			canChildScroll = ViewCompat.canScrollVertically(targetView, -1);
		}
		if (!canChildScroll) {
			final int action = MotionEventCompat.getActionMasked(ev);
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// dy is zero, so this only resyncs currentOffset with the content's real top and
				// forces a redraw.
				moveTargetBy(0 - 0, true);
				activePointerId = MotionEventCompat.getPointerId(ev, 0);
				isBeingDragged = false;
				final float initialMotionY = getMotionEventY(ev, activePointerId);
				if (initialMotionY == -1) {
					return false;
				}
				this.initialMotionY = initialMotionY;
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				if (activePointerId == -1) {
					return false;
				}

				final float y = getMotionEventY(ev, activePointerId);
				if (y == -1) {
					return false;
				}
				final float yDiff = y - initialMotionY;
				// Only a downward move larger than the slop starts a drag; with an 8 px slop, 9 px
				// down is enough, and upward moves never count.
				if (yDiff > touchSlop && !isBeingDragged) {
					isBeingDragged = true;
				}
				// While refreshing, any move takes the gesture, even one below the slop.
				if (refreshing && !isBeingDragged) {
					isBeingDragged = true;
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				isBeingDragged = false;
				activePointerId = -1;
				break;

			case MotionEvent.ACTION_POINTER_UP:
				onSecondaryPointerUp(ev);
				break;
			}

			// True sends the rest of the gesture to onTouchEvent.
			return isBeingDragged;
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		findTargetView();
		if (targetView == null) {
			return;
		}

		final int height = getMeasuredHeight();
		final int width = getMeasuredWidth();
		final int left = getPaddingLeft();
		final int top = getPaddingTop();
		final int right = getPaddingRight();
		final int bottom = getPaddingBottom();
		// The content is laid out shifted down by currentOffset, so a layout pass keeps the pull
		// position; the image view always fills the padded area.
		targetView.layout(left, top + currentOffset, left + width - right, top + height - bottom + currentOffset);
		imageView.layout(left, top, left + width - right, top + height - bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		findTargetView();
		if (targetView == null) {
			return;
		}
		// Both children are measured to exactly the padded size.
		int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		targetView.measure(widthSpec, heightSpec);
		imageView.measure(widthSpec, heightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isBeingDragged) {
			return super.onTouchEvent(ev);
		}
		final int action = MotionEventCompat.getActionMasked(ev);
		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
			if (pointerIndex < 0) {
				return false;
			}

			final float y = MotionEventCompat.getY(ev, pointerIndex);
			final float yDiff = y - initialMotionY;
			// Content follows half the finger's travel, and pullPercent is that divided by
			// refreshTrigger: 180 px of travel with a 270 px trigger gives 90 / 270, about 0.33.
			final float scrollTop = yDiff * 0.5f;
			final float originalDragPercent = scrollTop / refreshTrigger;
			this.pullPercent = originalDragPercent;
			if (pullPercent < 0) {
				// a finger above its starting point pulls nothing
				break;
			} else if (refreshing) {
				// while refreshing, only track the pointer of this event
				activePointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
				break;
			}
			// Past the trigger, the excess (capped at twice the trigger) adds a damped extra.
			// Trigger 270 and scrollTop 405 give extraOS 135, tension fraction 0.5, tensionPercent
			// (0.125 - 0.015625) * 2 = 0.21875, extraMove about 29.5 and targetY 299. The extra
			// never exceeds half the trigger times 0.5, so the content stops at 1.25 times the
			// trigger.
			float dragPercent = Math.min(1f, Math.abs(pullPercent));
			final float extraOS = Math.abs(scrollTop) - refreshTrigger;
			final float slingshotDist = refreshTrigger;
			final float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
			final float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
			final float extraMove = tensionPercent * slingshotDist / 2;
			int targetY = (int) ((dragPercent * slingshotDist) + extraMove);
			refreshDrawable.setPullPercent(pullPercent);
			// Moves by the gap to the target, so each event sets an absolute position rather than
			// adding to the last one.
			moveTargetBy(targetY - currentOffset, true /* requires update */);
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			final int pointerIndex = MotionEventCompat.getActionIndex(ev);
			// A newly pressed finger takes over tracking.
			activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
			break;
		}

		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (activePointerId != -1) {
				final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
				final float y = MotionEventCompat.getY(ev, pointerIndex);
				final float overScrollTop = (y - initialMotionY) * 0.5f;
				isBeingDragged = false;

				// The release uses the same half distance. Only beyond refreshTrigger does it
				// refresh and notify the listener; otherwise the content animates back at once,
				// without the 1000 ms delay used by setRefreshing.
				if (overScrollTop > refreshTrigger) {
					setRefreshingInternal(true /* refreshing */, true /* notify */);
				} else {
					refreshing = false;
					animateOffsetToStart();
				}
				activePointerId = -1;
			}
			return false;
		}
		}

		return true;
	}

}
