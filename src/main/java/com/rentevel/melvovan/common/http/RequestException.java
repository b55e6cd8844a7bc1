/*
 * Carries the failing status only in its message, for example "HTTP status 404".
 */
package com.rentevel.melvovan.common.http;

/**
 * 服务器返回错误的 HTTP 状态
 */
public class RequestException extends Exception {

	private static final long serialVersionUID = 1L;

	public RequestException(int status) {
		super("HTTP status " + status);
	}
}
