/*
 * Shows the load-failed message with error type -2 after a connection error or unparsable reply.
 */
package com.melvovan.fragment;

final class ShowFavoriteLoadFailTask implements Runnable {
	final ListDataCallback owner;

	ShowFavoriteLoadFailTask(ListDataCallback listDataCallback) {
		this.owner = listDataCallback;
	}

	@Override
	public final void run() {
		this.owner.owner.showError("加载失败啦，重新试试", -2);
	}
}
