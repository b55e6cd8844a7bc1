/*
 * Downloads a URL to a local file, writing first to a sibling ".temp" file and renaming it to the
 * target path only after all bytes are written. The constructor fixes the path, the URL and
 * priority 1. setCallback can attach a weakly held DownloadCallback, which each run notifies once
 * with the outcome. Invalid input ends with onFinished(false) before any I/O is done.
 */
package com.rentevel.melvovan.common.projtask.net;

import android.content.Context;
import android.util.Log;

import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.common.util.FileUtil;
import com.rentevel.melvovan.common.http.HttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

/**
 * 
* @Description: 文件下载任务 
 */
public final class FileDownloadTask extends UrlTask {
	
    /** context */
    private Context context;
    /** 文件存储路径 */
    private String filePath;
    /** 下载listener */
    private WeakReference<DownloadCallback> listenerRef;

    /**
     * @param filePath   本地文件路径
     * @param urlStr    下载地址
     */
    public FileDownloadTask(String filePath, String urlStr) {
        super();
        // Priority 1 is below UrlTask's default of 2; see UrlTask.compareTo for the order this
        // gives.
        setPriority(1);
        this.filePath = filePath;
        this.url = urlStr;

        // The application context is kept and later passed to HttpUtils.openConnection.
        context = SeekApplication.getInstance().getApplicationContext();
    }
    
    /**
     * 
     * <p>设置下载callback</p> 
     * @param callback 
     *
     */
    public final void setCallback(DownloadCallback callback) {
        // The callback is held through a weak reference, so this task does not keep it alive; if
        // it has been collected by the time run finishes, nobody is notified.
        listenerRef = new WeakReference<DownloadCallback>(callback);
    }
    
    @Override
    public final void run() {
        // 参数判断
        if (filePath == null || filePath.length() == 0 ||
                url == null || url.length() == 0 ||
                !url.toLowerCase().startsWith("http://")) {
            DownloadCallback listener = listenerRef != null ? listenerRef.get() : null;
            if (listener != null) {
                listener.onFinished(false);
            }
            return;
        }
        
        InputStream is = null;
        BufferedOutputStream bos = null;
        File file = null;
        File tempFile = null;
        HttpURLConnection connection = null;
        boolean success = false;
        
        try {
            // 本地文件
            file = new File(filePath);
            // The temp file sits next to the target, so "/a/b.png" downloads into "/a/b.png.temp".
            tempFile = new File(filePath + ".temp");
            
            // 临时文件已存在则先删除
            if (tempFile.exists()) {
                // Removes a temp file left from an earlier run before writing starts.
                tempFile.delete();
            }
            
            // 获取HTTP连接
            connection = HttpUtils.openConnection(url, context);
            if (connection == null) {
                throw new IOException("Connection cannot be established to : "
                        + url);
            }
            
            // 创建缓存数组，用来缓存读取到的二进制数据
            byte[] buff = new byte[20 * 1024];

            // 获取连接输入流
            is = connection.getInputStream();
            // 创建输出流
            FileUtil.createFile(tempFile);
            bos = new BufferedOutputStream(new FileOutputStream(tempFile));
            
            // 读取数据
            int len = 0;
            // Copies the body in 20 KB chunks until read returns -1; a null stream writes nothing,
            // and the empty temp file is still renamed.
            while (is != null && (len = is.read(buff)) != -1) {
                bos.write(buff, 0, len);
            }
            
            // 文件写完后，重命名
            bos.flush();
            // A failed rename gives false without an exception; the temp file is then removed in
            // finally.
            success = tempFile.renameTo(file);
        } catch (Exception e) {
            // 下载失败，删除本地文件
            if (file != null) {
                if(file.exists()){
                    // On any exception, a file already at the target path is deleted; the temp
                    // file is handled in finally.
                    file.delete();
                }
            }
            Log.e("net","ProjDownloadTask get Icon Failed"+e.toString());
        } finally {
            // 关闭连接
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            // 删除残留的临时文件
            if (tempFile != null) {
                // Runs on every path after the streams are closed; after a successful rename the
                // temp path no longer exists, so only partial or unrenamed data is removed.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
            
            // 通知结束
            if (listenerRef != null) {
                DownloadCallback listener = listenerRef.get();
                if (listener != null) {
                    // The callback gets false for any exception or failed rename.
                    listener.onFinished(success);
                }
            }
        }
    }

}
