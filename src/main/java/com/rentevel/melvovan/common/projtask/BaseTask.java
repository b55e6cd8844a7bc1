/*
 * Base for schedulable, serializable tasks: it holds a retry mode, an auto-retry counter checked
 * against a limit of five, a lazily built key used to compare tasks, and the thread now running
 * the task. Subclasses call super.run() first so getCurrentThread() reports the worker thread.
 */
package com.rentevel.melvovan.common.projtask;

import java.io.Serializable;

public abstract class BaseTask implements Runnable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final int NO_RETRY = 0;
    public static final int AUTO_RETRY = 1;
    public static final int MENUAL_RETRY = 2;

    protected static final int MAX_AUTO_FAILED_TIME = 5;

    protected boolean isTaskFailedSaveToDisk = false;

    protected String mTaskKey = null;

    protected int mTaskFailedType = NO_RETRY;

    public BaseTask() {

    }

    /**
     * Transient, so it is null in a task read back from disk until run() sets it again.
     */
    private transient Thread mCurrentThread;

    protected int mFaiedAutoTryedTime = 0;

    public Thread getCurrentThread() {
        return mCurrentThread;
    }

    public int getFailedType() {
        return mTaskFailedType;
    }

    public abstract String getTaskName();

    /**
     * Builds the key from hashCode() on the first call and keeps it; once assigned it is
     * serialized with the task, so a reloaded task keeps the same key.
     */
    public String getTaskKey() {
        if (mTaskKey == null) {
            mTaskKey = hashCode() + "";
        }
        return mTaskKey;
    }

    public boolean isReachMaxAutoFailedTime() {
        return mFaiedAutoTryedTime >= MAX_AUTO_FAILED_TIME;
    }

    /**
     * Returns false whenever this task's own key has not been built yet, even if the keys would
     * match; the call also builds the other task's key.
     */
    public boolean isSameKindofTask(BaseTask otherTask) {
        if (mTaskKey != null && getTaskKey().equals(otherTask.getTaskKey())) {
            return true;
        }
        return false;
    }

    public boolean isSameofTask(BaseTask otherTask) {
        if (mTaskKey != null && getTaskKey().equals(otherTask.getTaskKey())) {
            return true;
        }
        return false;
    }

    public boolean isTaskFailedSaveToDisk() {
        return isTaskFailedSaveToDisk;
    }

    @Override
    public void run() {
        setCurrentThread(Thread.currentThread());
    }

    public void setCurrentThread(Thread mCurrentThread) {
        this.mCurrentThread = mCurrentThread;
    }

}
