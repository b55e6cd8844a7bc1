/*
 * Owns one named HandlerThread and a Handler on its looper; posted Runnables run one at a time
 * there.
 */
package com.rentevel.melvovan.common.projtask;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 同步task 执行器
 */
public final class TaskLooper {
	Handler handler;
	LooperThread thread;

	public TaskLooper(String name) {
		thread = new LooperThread(name);
		thread.start();
		handler = new Handler(thread.getLooper(), thread);
	}

	final class LooperThread extends HandlerThread implements Handler.Callback {
		public LooperThread(String name) {
			super(name);
		}

		/**
		 * Only plain messages reach this method, and they are consumed without action.
		 */
		@Override
		public final boolean handleMessage(Message msg) {
			return true;
		}
	}
}
