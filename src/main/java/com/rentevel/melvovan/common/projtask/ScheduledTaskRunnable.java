/*
 * Runs on TaskScheduler's event executor to place one UrlTask: tasks with priority 4 go to
 * priorityExecutor and all others to normalExecutor, unless an equal task is already waiting in
 * that queue.
 */
package com.rentevel.melvovan.common.projtask;

import com.rentevel.melvovan.common.projtask.net.UrlTask;

import java.util.concurrent.BlockingQueue;

final class ScheduledTaskRunnable implements Runnable {
	final BaseTask task;
	final TaskScheduler scheduler;

	ScheduledTaskRunnable(TaskScheduler scheduler, BaseTask task) {
		this.scheduler = scheduler;
		this.task = task;
	}

	@Override
	public final void run() {

		boolean removeQueued = false;
		UrlTask resultTask = (UrlTask) task;

		if (resultTask.getPriority() == 4) {
			if (TaskScheduler.priorityExecutor != null) {
				removeQueued = scheduler.removeQueued(resultTask,
						TaskScheduler.priorityExecutor);
			}
		} else {
			if (TaskScheduler.normalExecutor != null) {
				removeQueued = scheduler.removeQueued(resultTask,
						TaskScheduler.normalExecutor);
			}
		}

	
		// When removeQueued found an equal waiting task, that task already took this one's
		// listeners, so this one is dropped.
		if (!removeQueued) {
			if (resultTask.getPriority() == 4) {
				//用于超级了的任务 插队处理
				synchronized (scheduler.queueLock) {
					//改变优先级由1 2 ...这样整理
					BlockingQueue<Runnable> queue = TaskScheduler.priorityExecutor.getQueue();
					// Before the new task is queued, each waiting task with priority above 1 is
					// lowered by one: 3 becomes 2, 2 becomes 1, and 1 stays 1.
					for (Runnable r : queue) {
						UrlTask t = (UrlTask) r;
						int priority = t.getPriority();
						if (priority > 1) {
							priority--;
							t.setPriority(priority);
						}
					}
					TaskScheduler.priorityExecutor.execute(resultTask);
				}

			} else {
				synchronized (scheduler.queueLock) {
					TaskScheduler.normalExecutor.execute(resultTask);
				}

			}
		}
	}
}
