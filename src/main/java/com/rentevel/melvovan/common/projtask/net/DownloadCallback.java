package com.rentevel.melvovan.common.projtask.net;

/**
 * 
 * 
 * 下载结束的回调用
 */
public interface DownloadCallback {

    /**
     * 
     * 下载回调方法
     * @param result true 表示请求成功,false 表示请求失败
     */
	void onFinished(boolean result);
	
}
