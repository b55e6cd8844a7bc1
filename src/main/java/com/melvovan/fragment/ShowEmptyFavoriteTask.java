/*
 * Shows the fragment's error page with the no-favorites message and error type -1 after an empty
 * reply.
 */
package com.melvovan.fragment;

final class ShowEmptyFavoriteTask implements Runnable {
	final ListDataCallback owner;

	ShowEmptyFavoriteTask(ListDataCallback listDataCallback) {
		this.owner = listDataCallback;
	}

	@Override
	public final void run() {
		this.owner.owner.showError("您还没有收藏，快去收藏吧", -1);
	}
}
