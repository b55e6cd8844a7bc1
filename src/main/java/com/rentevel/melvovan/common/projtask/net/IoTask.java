/*
 * Marks a BaseTask as an IO task by giving the task name "IO", with no other behavior.
 */
package com.rentevel.melvovan.common.projtask.net;

import com.rentevel.melvovan.common.projtask.BaseTask;

/**
 * 
* @Description: io task 
 */
public final class IoTask extends BaseTask {
    
    /**
     * 
     * 获取task名
     */
    @Override
    public final String getTaskName() {
        return "IO";
    }

}
