/*
 * Extends XListView with load-more paging. A listener is told to load when the scroll state
 * changes while the last adapter item is visible, and an optional footer view is shown during the
 * load. The constructors install a LoadMoreScrollListener as the list's real scroll listener.
 * setOnScrollListener only stores the caller's listener, and the internal listener forwards every
 * callback to it. loadState is shared with that listener: it becomes STATE_LOADING when a load
 * starts, and only setLoadState moves it back so another load can begin.
 */
package com.rentevel.melvovan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class LoadMoreListView extends XListView {
	public interface OnLoadMoreListener {
		void onLoadMore(final View loadView);
		void onLoadMoreEnd(final View loadView, final int state);
	}
	public static final class LoadState {
		public static final int STATE_IDLE = 1;
		public static final int STATE_LOADING = 2;
		public static final int STATE_END = 3;
		public static final int STATE_ERROR = 4;
		private static final int[] STATES = {STATE_IDLE, STATE_LOADING, STATE_END, STATE_ERROR};
		protected LoadState() {

		}
	}
	/**
	 * The caller's listener; the list's own listener slot holds the internal
	 * LoadMoreScrollListener, which forwards each callback here.
	 */
	AbsListView.OnScrollListener scrollListener = null;	

	OnLoadMoreListener loadMoreListener;
	View loadView;
	private ViewGroup footerContainer;
	int loadState = LoadState.STATE_IDLE;

	public LoadMoreListView(Context context) {
		super(context);
		initScrollListener();
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScrollListener();
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollListener();
	}
	private void initScrollListener() {
        // Goes through super because this class's own setOnScrollListener only records the
        // listener.
        super.setOnScrollListener(new LoadMoreScrollListener(this));
	}
	
	public final void removeLoadView() {
		if (footerContainer != null) {
			removeFooterView(footerContainer);
		}
	}

	/**
	 * Any state other than STATE_LOADING lets the next scroll state change at the end start a new
	 * load; the listener hears the state either way.
	 */
	public final void setLoadState(int state)
	{
		loadState = state;
		if(loadMoreListener != null)
		{
			loadMoreListener.onLoadMoreEnd(loadView, loadState);
		}
	}

	/**
	 * Wraps the view in a new FrameLayout footer and replaces any earlier footer. The view starts
	 * INVISIBLE and is made visible when a load begins; a null view throws.
	 */
	public final void setLoadView(View loadView) {
		if (loadView == null) {
			throw new IllegalAccessError("can't add an null loadView");
		} else {
			if (footerContainer != null) {
				removeFooterView(footerContainer);
			}
			this.loadView = loadView;
			footerContainer = new FrameLayout(getContext());
			footerContainer.addView(this.loadView);
			this.loadView.setVisibility(INVISIBLE);
			addFooterView(footerContainer);
		}
	}



	public final void setLoadMoreListener(final OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void setOnScrollListener(final OnScrollListener l) {
		this.scrollListener = l;
	}
}
