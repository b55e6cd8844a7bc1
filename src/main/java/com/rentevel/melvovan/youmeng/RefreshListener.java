/*
 * Connects the swipe-to-refresh gesture to CustomActivity.sync, so every pull triggers one sync
 * call.
 */
package com.rentevel.melvovan.youmeng;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final CustomActivity activity;

	RefreshListener(CustomActivity customActivity){
		activity = customActivity;
	}
	@Override
	public final void onRefresh() {
		activity.sync();
	}
}
