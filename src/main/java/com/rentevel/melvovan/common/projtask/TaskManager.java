/*
 * init creates the TaskScheduler and subscribes this manager to network changes. start registers
 * NetworkStateForConfig for connectivity broadcasts, so the listener hears nothing until start has
 * run. retryTask dispatches a failed task again unless it is marked NO_RETRY or has reached its
 * automatic failure limit. When the network comes back, each task that FailedTaskDiskManager saved
 * is removed from disk and dispatched again.
 */
package com.rentevel.melvovan.common.projtask;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.common.projtask.net.HttpTask;

/**
 * 任务管理: 失败任务重试, 网络恢复时重新执行保存在磁盘上的失败任务
 */
public final class TaskManager implements NetworkStateForConfig.NetworkStateListener {

	private static TaskManager instance;

	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	public static void init() {
		TaskScheduler.getInstance();
		NetworkStateForConfig.addListener(getInstance());
	}

	public static void start() {
		SeekApplication.getInstance().registerReceiver(NetworkStateForConfig.getInstance(),
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * @return true when the task is dispatched again, false when its listener must be told
	 */
	public final boolean retryTask(HttpTask task) {
		if (task.getFailedType() == BaseTask.NO_RETRY || task.isReachMaxAutoFailedTime()) {
			return false;
		}
		TaskScheduler.getInstance().dispatch(task);
		return true;
	}

	@Override
	public void onNetworkChanged(boolean avaliable) {
		if (avaliable) {
			for (HttpTask task : FailedTaskDiskManager.getInstance().getAll()) {
				// saved again by HttpTask.retry if it fails once more
				FailedTaskDiskManager.getInstance().remove(task.getTaskKey());
				TaskScheduler.getInstance().dispatch(task);
			}
		}
	}
}
