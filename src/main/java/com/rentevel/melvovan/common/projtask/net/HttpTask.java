/*
 * Runs an HTTP request and passes the response to onResponse, or any failure to onError. run reads
 * the method, encoding, headers and a lazily built body, then executes the request through
 * HttpUtils. Subclasses shape the request by overriding getMethod, getEncoding and createBody, and
 * shape the handling by overriding onResponse and onError. Failures go through retry, which can
 * save the task with FailedTaskDiskManager and hand it back to TaskManager; a later response calls
 * clearSavedTask to drop the saved copy. Equality uses the runtime class, the case-insensitive URL
 * and the body, and the hash uses the URL and the body.
 */
package com.rentevel.melvovan.common.projtask.net;

import android.content.Context;
import android.util.Log;

import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.common.http.HttpUtils;
import com.rentevel.melvovan.common.http.RequestException;
import com.rentevel.melvovan.common.projtask.FailedTaskDiskManager;
import com.rentevel.melvovan.common.projtask.FakeResponses;
import com.rentevel.melvovan.common.projtask.TaskManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 
 * http task
 */
public class HttpTask extends UrlTask {
    public static final int EMPTY_INTS[] = new int[0];

    protected String encoding;

    /**
     * May be null; run logs it and passes it unchanged to HttpUtils.execute.
     */
    protected HashMap<String, String> headers;
    protected transient TaskCallback taskListener;
    /**
     * Set by retry; clearSavedTask removes the disk copy only when this is true.
     */
    protected boolean retried = false;
    protected transient Context context;
    protected String cachedBody = null;
    /** @Field startTime : 任务开始时间 */
    private long startTime;

    public HttpTask() {
        initialize();
    }

    /**
     * The byte argument is ignored; both constructors run the same initialization.
     */
    public HttpTask(byte flag) {
        initialize();
    }

    private void initialize() {
        taskListener = null;
        context = SeekApplication.getInstance().getApplicationContext();
    }

    private String getBody() {
        // Only a non-null result is cached, so a null from createBody means createBody runs again
        // on every getBody call.
        if (cachedBody == null) {
            cachedBody = createBody();
        }

        return cachedBody;
    }

    /**
     * <p>设置任务回调</p> 
     * 
     * @param listener
     *
     */
    public final void setTaskListener(TaskCallback listener) {
        taskListener = listener;
    }

    /**
     * 接受自定的请求结果
     * 
     * @param e
     */
    protected void onError(Exception e) {
        Log.d("Task", getClass().getSimpleName() + " onError... : " + getTaskKey());

        // Thread.interrupted also clears the interrupt flag, so an interrupted task returns
        // without retrying and the thread is left with the flag unset.
        if (Thread.interrupted()) {
            Log.e("thread interrupted", "on error");
            return;
        }
        // 失败重试
        if (retry()) {
            // The base version reports nothing beyond the retry, whatever its result; ListenerTask
            // overrides this to notify its listener when retry returns false.
            return;
        }
    }

    /**
     * 接受自定的请求结果
     * 
     * @param response 返回
     * @throws Exception 
     */
    protected void onResponse(HttpResponse response) throws Exception {
        Log.d("Task", getClass().getSimpleName() + " onFinish... : " + getTaskKey());
        
        if (Thread.interrupted()) {
            Log.e("thread interrupted", "on finish");
            return;
        }

        InputStream is = null;
        HttpEntity entity = response.getEntity();

        try {
            is = entity.getContent();
            // The content length is read but not used, and the body is closed without being read;
            // the disk copy saved by retry is then removed.
            entity.getContentLength();
            clearSavedTask();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {}
            }
        }
    }
    
    /**
     * <p>获取networkTask任务callback</p> 
     * 
     * @return
     *
     */
    public final TaskCallback getTaskListener() {
        return taskListener;
    }
    
    /**
     * 
     * http方式
     * @return get
     */
    public String getMethod() {
        return "GET";
    }

    /**
     * 
     * post body
     * @return
     */
    protected String createBody() {
        return null;
    }
    /*
     * (non-Javadoc)
     * @see com.rentevel.melvovan.common.projtask.net.UrlTask#equals(java.lang.
     * Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof HttpTask)) {
            return false;
        }

        HttpTask other = (HttpTask) o;

        // from different net task
        if (!getClass().toString().equals(other.getClass().toString())) {
            return false;
        }

        if (url.equalsIgnoreCase(other.getUrl())) {
            // compare body
            if (getBody() != null && other.getBody() != null) {
                // The bodies must both be null or be equal strings; the same URL with body "a=1"
                // and with no body gives false.
                return getBody().equals(other.getBody());
            }
            if (getBody() != null || other.getBody() != null) {
                return false;
            }
            return true;
        }

        return false;
    }
    

    public String getEncoding() {
        return null;
    }

    /**
     * 重试
     */
    public final boolean retry() {
        // Saving happens on every call when enabled, before the retry counter goes up; the result
        // is TaskManager.retryTask's, and ListenerTask.onError treats false as the point at which
        // to report the error.
        if (isTaskFailedSaveToDisk()) {
            FailedTaskDiskManager.getInstance().save(this);
        }
        retried = true;
        
        mFaiedAutoTryedTime++;
        return TaskManager.getInstance().retryTask(this);
    }

    @Override
    public String getTaskName() {
        return "NetTask";
    }
    
    public final void clearSavedTask() {
        // Only a task that has gone through retry can have a disk copy, so other tasks skip the
        // removal.
        if (retried && isTaskFailedSaveToDisk) {
            FailedTaskDiskManager.getInstance().remove(getTaskKey());
        }
    }

    @Override
    public int hashCode() {
        // A null body adds the text "null", so URL "a" with no body hashes as "anull". The URL is
        // lower-cased, as equals ignores its case.
        return (this.getUrl().toLowerCase() + getBody()).hashCode();
    }

    /*
     * (non-Javadoc)
     * @see com.rentevel.melvovan.common.projtask.BaseTask#run()
     */
    @Override
    public void run() {
        super.run();

        String method; // 请求方法
        try {
            method = getMethod();
            // The subclass hooks are read before any request is made; an exception from them or
            // from the logging goes to onError and the request is not sent.
            encoding = getEncoding();
            if (headers != null) {
                Log.d("finderhttp", " URL : " + url + " Header : "
                        + headers.toString());
            } else {
                Log.d("finderhttp", " URL : " + url + " header is null ");
            }

            if (getBody() != null) {
                Log.d("finderhttp", " body : " + getBody().toString());

            }
            startTime = System.currentTimeMillis();
            // 判断当前线程的中断状态
            if (Thread.interrupted()) {
                Log.e("thread interrupted", "before request");
                return;
            }
        } catch (Exception e) {
            onError(e);
            return;
        }
        
        HttpResponse response = null;
        try {
            try {
                // A RequestException, an IOException or any other exception from execute or
                // onResponse ends in onError.
                response = HttpUtils.execute(url, getBody(), method, headers,
                        encoding, context);
                
                // 模拟数据
                if (url.contains("fake")) {
                	// When the URL contains "fake" anywhere, the real response's entity is swapped
                	// for one from FakeResponses before onResponse reads it; the request is still
                	// sent.
                	response.setEntity(FakeResponses.getFakeEntity(url));
                } else {
    	            Log.d("server", "url  " + url);
                }
                
                // 执行结果发送
                onResponse(response);
            } catch (RequestException e) {
                onError(e);
            } catch (IOException e) {
                onError(e);
            } catch (Exception e) {
                onError(e);
            } finally {
                if (response != null) {
                	// Always releases the entity. An exception here is dropped, as onError or the
                	// response's handling already ran for this request.
                	try {
                		response.getEntity().consumeContent();
                	} catch (IOException e) {}
                }
            }
        } catch (Exception e) {
            // Catches what the cleanup in finally throws beyond the IOException handled there,
            // such as a runtime exception from getEntity or consumeContent, and passes it to
            // onError as well.
            onError(e);
        }
    }
}
