/*
 * A LinearLayout that keeps every touch gesture for itself instead of passing it to its children.
 */
package com.rentevel.melvovan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptTouchView extends LinearLayout {

	public InterceptTouchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InterceptTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptTouchView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning true for every event, including ACTION_DOWN, means no child ever receives a
		// touch.
		return true;
	}
}
