/*
 * ListView that leaves mostly horizontal drags to its item views and can swallow touches
 * completely. onInterceptTouchEvent adds up absolute x and y movement since ACTION_DOWN and
 * declines to intercept whenever the horizontal total is larger. An optional
 * OnTouchInterceptListener is asked on every dispatched event; when it returns true, the event is
 * reported as handled and never reaches the list.
 */
package com.rentevel.melvovan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class XListView extends ListView {
	private float lastX = 0;
	private float lastY = 0;
	private float totalDx = 0;
	private float totalDy = 0;
	// 0 until measured, 1 when the display is wider than tall, otherwise 2
	private int orientation = 0;
	private OnTouchInterceptListener touchInterceptListener; 
	
	public XListView(Context context) {
		this(context, null);
	}
	
	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}
	
	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {		
		boolean needLock = false;
		if (touchInterceptListener != null) {
			MotionEvent copy = null;
			if ((copy = MotionEvent.obtain(ev)) != null) {
				needLock = touchInterceptListener.interceptTouch();
				copy.recycle();
			}
		}
		// needLock short-circuits, so a true answer keeps the event from the list entirely.
		return needLock || super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDx = 0;
			totalDy = 0;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float x = event.getX();
			final float y = event.getY();
			// Totals add absolute steps, so back-and-forth motion still counts: x moves of +10
			// then -10 with 3 px of y give 20 against 3.
			totalDx += Math.abs(x - lastX);
			totalDy += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			// Once horizontal travel leads, the list stops trying to take the gesture from its
			// items, even if vertical travel later catches up.
			if (totalDx > totalDy) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		orientation = getContext().getResources().getDisplayMetrics().widthPixels > getContext().getResources().getDisplayMetrics().heightPixels
				? 1 : 2;
	}
	
	public interface OnTouchInterceptListener {
		boolean interceptTouch();
	}
}
