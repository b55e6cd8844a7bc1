// Stand-in for the Weibo SDK's asynchronous HTTP client: sends the request on its own thread and answers the listener.
package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, final WeiboParameters params, final String method, final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String query = params.encode();
                    boolean get = "GET".equalsIgnoreCase(method);
                    HttpURLConnection conn = (HttpURLConnection) new URL(get ? url + "?" + query : url).openConnection();
                    conn.setRequestMethod(method.toUpperCase());
                    if (!get) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        conn.getOutputStream().write(query.getBytes("UTF-8"));
                    }
                    if (conn.getResponseCode() >= 400) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    InputStream in = conn.getInputStream();
                    Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                    String response = scanner.hasNext() ? scanner.next() : "";
                    in.close();
                    // Runs on this worker thread, as onWeiboException does. The Weibo SDK's runner
                    // answers on the main thread from an AsyncTask.
                    listener.onComplete(response);
                } catch (Exception e) {
                    listener.onWeiboException(new WeiboException(e));
                }
            }
        }.start();
    }
}
