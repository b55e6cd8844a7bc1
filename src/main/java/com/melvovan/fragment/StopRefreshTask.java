/*
 * Runnable that turns off the pull-to-refresh indicator of the ListItemFragment it holds.
 */
package com.melvovan.fragment;

final class StopRefreshTask implements Runnable {
	final ListItemFragment owner;
	
	StopRefreshTask(ListItemFragment listItemFragment) {
		this.owner = listItemFragment;
	}

	@Override
	public final void run() {
		this.owner.mPullToRefreshView.setRefreshing(false);
	}
}
