/*
 * Scroll listener installed by LoadMoreListView: it forwards every callback to the caller's
 * listener and, on each scroll state change, starts a load when the list's last item is visible.
 */
package com.rentevel.melvovan.view;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	public LoadMoreScrollListener(LoadMoreListView listView) {
		this.listView = listView;
	}

	private final LoadMoreListView listView;

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (listView.scrollListener != null) {
			listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastVisiblePosition = listView.getLastVisiblePosition();
		// Checked on every state change, not only when scrolling stops; with 20 items it matches
		// when the last visible position is 19. The adapter must be set, since its count is read
		// without a check.
		if (lastVisiblePosition == listView.getAdapter().getCount() - 1) {
			// Skipped while a load is running, so repeated state changes at the end start only one
			// load until setLoadState changes the state.
			if (listView.loadState != LoadMoreListView.LoadState.STATE_LOADING) {
				if (listView.loadMoreListener != null) {
					Log.d("moreload", "BeginLoadMore  ");
					listView.loadState = LoadMoreListView.LoadState.STATE_LOADING;
					if (listView.loadView != null) {
						listView.loadView.setVisibility(View.VISIBLE);
					}
					if (listView.loadMoreListener != null) {
						listView.loadMoreListener.onLoadMore(listView.loadView);
					}
				}
			}
		}
		if (listView.scrollListener != null) {
			listView.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
