/*
 * Task that delivers one connectivity result, connected or not, to every listener registered on
 * NetworkStateForConfig.
 */
package com.rentevel.melvovan.common.projtask;

import com.rentevel.melvovan.common.log.LogUtil;
import com.rentevel.melvovan.common.projtask.net.ShortTask;

/**
 * 网络监听 task
 */
final class ConnectivityTask extends ShortTask {

	final NetworkStateForConfig owner;
	final boolean connected;

	ConnectivityTask(NetworkStateForConfig owner, boolean connected) {
		super();
		this.owner = owner;
		this.connected = connected;
	}

	@Override
	public final void run() {
		super.run();
		LogUtil.d("NETWORK_STATUS",
				"notifyObservers : " + NetworkStateForConfig.listeners.toString());

		NetworkStateForConfig.NetworkStateListener[] listenerList = null;
		int n = 0;
		// 线程安全的拷贝一份监听器列表
		synchronized (NetworkStateForConfig.listeners) {
			n = NetworkStateForConfig.listeners.size();
			listenerList = new NetworkStateForConfig.NetworkStateListener[n];
			NetworkStateForConfig.listeners.toArray(listenerList);
		}
		// Callbacks run on the copied array outside the lock, so a listener that calls addListener
		// or blocks does not hold up or disturb the shared list.
		for (int i = 0; i < n; i++) {
			listenerList[i].onNetworkChanged(connected);
		}
	}
}
