package com.rentevel.melvovan.common.projtask.net;

/**
 * 
* @Description: 网络连接状态监听器
 */
public interface ConnectionListener {

	/**
	 * 网络请求结束
	 * 成功时调用
	 * 
	 * @param task 当前任务，通过校验ID区分回调
	 * @param data 网络返回的数据
	 * @param len 数据的大小
	 * 
	 */
    void onConnectionRecieveData(HttpTask task, String data, long len);
    
    /**
     * 网络发生错误
     * 
     * @param task 当前任务，通过校验ID区分回调
     * @param e 网络错误信息
     */
    void onConnectionError(HttpTask task, Exception e);
	
}
