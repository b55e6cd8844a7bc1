/*
 * An HttpTask that reads each response body as a string and gives it to a ConnectionListener. It
 * reports an error to that listener once retrying is no longer possible. onError calls retry first
 * and notifies only when retry returns false. Both handlers are final and do nothing when the
 * thread was interrupted.
 */
package com.rentevel.melvovan.common.projtask.net;

import com.rentevel.melvovan.common.http.HttpUtils;
import com.rentevel.melvovan.common.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 具有网络回调的task
 * 
 * @Description:
 */
public class ListenerTask extends HttpTask {
    /**
     * @Field connectionListener : 网络回调.包括数据获取成功或失败
     */
    protected transient ConnectionListener connectionListener = null;
    
    private int count = 0;

    public ListenerTask() {
        // Uses the HttpTask constructor whose byte argument is ignored.
        super((byte) 0);
    }

    /**
     * 设置网络回调.包括数据获取成功或失败
     * @param listener 网络回调
     */
    public final void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    public final ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    @Override
    protected final void onResponse(HttpResponse response) throws Exception {
    	
    	if (Thread.interrupted()) {
            LogUtil.e("thread interrupted", "on finish");
            return;
        }
    	
        InputStream is = null;
        HttpEntity entity = response.getEntity();

        try {
            is = entity.getContent();
            // HttpEntity gives a negative length when the size is unknown, so len can be -1 while
            // data is not empty.
            long len = entity.getContentLength();
            String data = HttpUtils.readString(is);
            // The listener runs before clearSavedTask; if it throws, the saved copy stays and run
            // passes the exception to onError, which may retry.
            if (connectionListener != null) {
                connectionListener.onConnectionRecieveData(this, data, len);
            }
            // task的任务结束,执行回发
            clearSavedTask();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {}
            }
        }
    }

    @Override
    protected final void onError(Exception e) {
    	
    	if (Thread.interrupted()) {
            LogUtil.e("thread interrupted", "on error");
            return;
        }
    	
        // 重试失败时通知错误
        if (!retry()) {
            // Reached only when retry returns false; every failure still goes through retry first,
            // so each call may save the task and raise its retry count.
            if (connectionListener != null) {
                connectionListener.onConnectionError(this, e);
            }
        }
    }

}
