/*
 * Routes each task to an executor by its type. UrlTask goes through a serial event executor that
 * dedupes it and queues it on a priority or normal pool, IoTask goes to an I/O pool, and every
 * other task is posted to a per-name TaskLooper thread. The two pools are static and are created
 * when the singleton is first built. queueLock guards reads and changes of their queues.
 */
package com.rentevel.melvovan.common.projtask;

import com.rentevel.melvovan.common.cache.core.DiskCacheFactory;
import com.rentevel.melvovan.common.cache.core.concurrent.DefaultThreadFactory;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.common.projtask.net.IoTask;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.common.projtask.net.UrlTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务 schduler
 */
public final class TaskScheduler {

    private static TaskScheduler instance;

    static ThreadPoolExecutor normalExecutor;
    static ThreadPoolExecutor priorityExecutor;
    private Executor eventExecutor;
    private Executor ioExecutor = null;

    Object queueLock = new Object();

    TaskLooper currentHandler = null;

    private TaskScheduler() {
        // With an unbounded PriorityBlockingQueue a pool does not grow past its core size, so at
        // most 4 tasks run at once here and 3 in the pool below; waiting tasks are ordered by
        // their compareTo.
        normalExecutor = new ThreadPoolExecutor(4, 10, 300, TimeUnit.SECONDS,
                new PriorityBlockingQueue());
        priorityExecutor = new ThreadPoolExecutor(3, 10, 300, TimeUnit.SECONDS,
                new PriorityBlockingQueue());
        ioExecutor = DiskCacheFactory.createThreadPoolExecutor(3, 4, DefaultThreadFactory.INSTANCE);
        eventExecutor = DiskCacheFactory.createSerialExecutor();
    }

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    /**
     * 检查执行器队列中是否已有相同的task，有则更新其回调并返回true
     */
    final boolean removeQueued(UrlTask resultTask,
            ThreadPoolExecutor withExecutor) {
        synchronized (queueLock) {

            //重复的资源请求判断
            BlockingQueue<Runnable> queue = withExecutor.getQueue();
            // Only tasks still waiting are seen; a running task is not in the queue, so an equal
            // request made while it runs is queued anew.
            for (Runnable r : queue) {
                UrlTask t = (UrlTask) r;
                // Equality comes from UrlTask.equals; on a match the queued task takes the new
                // task's listeners and true tells the caller not to queue the new one.
                if (t.equals(resultTask)) {
                    // 重复的task
                    if (t instanceof HttpTask) {
                        //更新回调
                        ((HttpTask) t).setTaskListener(((HttpTask) resultTask).getTaskListener());
                    }
                    if (t instanceof ListenerTask) {
                        ((ListenerTask) t).setConnectionListener(((ListenerTask) resultTask).getConnectionListener());
                    }
                    return true;
                }
            }
        }

        return false;
    }

    public final void dispatch(final BaseTask task) {

        // UrlTask is checked first, so a task that is also an IoTask takes the URL path.
        if (task instanceof UrlTask) {
            eventExecutor.execute(new ScheduledTaskRunnable(this, task));
        } else {
            if (task instanceof IoTask) {
                ioExecutor.execute(task);
            } else {
                currentHandler = TaskHandlerRegistry.getInstance().getLooper(task);
                if (currentHandler.handler != null) {
                    currentHandler.handler.post(task);
                }
            }
        }

    }
}
