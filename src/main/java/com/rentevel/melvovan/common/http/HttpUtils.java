/*
 * Opens HttpURLConnections with a 20 s connect and a 30 s read timeout, and wraps a 2xx answer in
 * an Apache HttpResponse whose entity streams straight from the connection. execute sets the
 * method, the headers and the Content-Type, writes the body as UTF-8, then checks the status. The
 * connection is disconnected here only on a non-2xx status. The caller owns the returned entity's
 * stream and must read and close it. readString drains a stream into a UTF-8 string and leaves
 * closing it to the caller.
 */
package com.rentevel.melvovan.common.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * http 请求工具
 */
public final class HttpUtils {

	public static HttpURLConnection openConnection(String url, Context context) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(30000);
		return connection;
	}

	/**
	 * @param encoding the body's content type
	 * @throws RequestException when the server answers with a status other than 2xx
	 */
	public static HttpResponse execute(String url, String body, String method,
			Map<String, String> headers, String encoding, Context context)
			throws IOException, RequestException {
		HttpURLConnection connection = openConnection(url, context);
		connection.setRequestMethod(method);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (encoding != null) {
			// Set after the header loop, so it replaces any Content-Type given in headers.
			connection.setRequestProperty("Content-Type", encoding);
		}
		if (body != null) {
			// setDoOutput must come before getOutputStream. A null body sends no body at all.
			connection.setDoOutput(true);
			OutputStream os = connection.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
		}
		int status = connection.getResponseCode();
		// Integer division picks the status class: 204 / 100 is 2 and passes, while 304 / 100 is 3
		// and throws.
		if (status / 100 != 2) {
			connection.disconnect();
			throw new RequestException(status);
		}
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status,
				connection.getResponseMessage());
		BasicHttpEntity entity = new BasicHttpEntity();
		entity.setContent(connection.getInputStream());
		// getContentLength gives -1 when the server sent no length, and the entity keeps that -1.
		entity.setContentLength(connection.getContentLength());
		entity.setContentType(connection.getContentType());
		response.setEntity(entity);
		return response;
	}

	public static String readString(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reads in 8 KB chunks until -1. The bytes are decoded only at the end, so a multi-byte
		// character split across two chunks stays whole.
		byte[] buff = new byte[8192];
		int len;
		while ((len = is.read(buff)) != -1) {
			bos.write(buff, 0, len);
		}
		return bos.toString("UTF-8");
	}
}
