/*
 * Shows a short network-failure toast through the application context, so it does not depend on a
 * live activity.
 */
package com.melvovan.fragment;

import android.widget.Toast;

import com.rentevel.melvovan.SeekApplication;

final class NetworkErrorToastTask implements Runnable {
	final DiscoverCommentListener owner;

	NetworkErrorToastTask(DiscoverCommentListener discoverCommentListener) {
		this.owner = discoverCommentListener;
	}

	@Override
	public final void run() {
		Toast.makeText(SeekApplication.getInstance(), "网络失败，请稍后重试", Toast.LENGTH_SHORT)
				.show();
	}
}
