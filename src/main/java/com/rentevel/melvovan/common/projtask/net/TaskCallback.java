package com.rentevel.melvovan.common.projtask.net;

/**
 * 
 * 
 * 任务回调
 */
public interface TaskCallback {

}
