/*
 * Hook that, by returning true, marks a dialog key press as already handled.
 */
package com.rentevel.melvovan.view;

/**
 * 按键事件拦截器
 */
public interface KeyInterceptor {

	public boolean intercept();
}
