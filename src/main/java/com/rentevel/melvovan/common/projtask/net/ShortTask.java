/*
 * Abstract base for tasks named "ProjShortTask" that carry an optional Android Handler, set
 * through setHandler, for subclasses to use.
 */
package com.rentevel.melvovan.common.projtask.net;

import android.os.Handler;

import com.rentevel.melvovan.common.projtask.BaseTask;

/**
 * 
 * 
 * 短任务
 */
public abstract class ShortTask extends BaseTask {
    public static final String TASKNAME = "ProjShortTask";
    
    /**
     * Stays null until setHandler is called; nothing in this class posts to it.
     */
    protected Handler mActivityHandler;
    
    /**
     * 
     * <p>获取taskname</p> 
     * 
     * @see com.rentevel.melvovan.common.projtask.BaseTask#getTaskName()
     * @return
     *
     */
    @Override
    public String getTaskName() {
        return TASKNAME;
    }
    
    /**
     * 
     * <p>handler方法</p> 
     * 
     * @param handle
     *
     */
    public void setHandler(Handler handle) {
    	mActivityHandler = handle;
    }
}
