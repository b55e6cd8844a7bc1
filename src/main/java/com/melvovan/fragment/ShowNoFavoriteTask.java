/*
 * Posted when parsing left the list empty; it shows the same no-favorites message and error type
 * -1 as ShowEmptyFavoriteTask.
 */
package com.melvovan.fragment;

final class ShowNoFavoriteTask implements Runnable {
	final ListDataCallback owner;

	ShowNoFavoriteTask(ListDataCallback listDataCallback) {
		this.owner = listDataCallback;
	}

	@Override
	public final void run() {
		this.owner.owner.showError("您还没有收藏，快去收藏吧", -1);
	}
}
