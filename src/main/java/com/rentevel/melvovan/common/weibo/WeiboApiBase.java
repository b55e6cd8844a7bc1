/*
 * Base for Weibo SDK API wrappers: it holds the context, app key and OAuth2 token, and sendRequest
 * adds the token to the parameters as access_token before running the request asynchronously
 * through AsyncWeiboRunner.
 */
package com.rentevel.melvovan.common.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public abstract class WeiboApiBase {
    protected Context context;
    protected String appKey;
    protected com.sina.weibo.sdk.auth.Oauth2AccessToken authInfo;

    public WeiboApiBase(Context context, String appKey, com.sina.weibo.sdk.auth.Oauth2AccessToken authInfo) {
        this.context = context;
        this.appKey = appKey;
        this.authInfo = authInfo;
    }

    protected final void sendRequest(String url, WeiboParameters params, String httpMethod, RequestListener requestListener) {
        // A missing token, URL, method or listener is logged and the method returns without
        // calling the listener, so the caller gets no callback.
        if (null == this.authInfo || TextUtils.isEmpty(url) || TextUtils.isEmpty(httpMethod) || null == requestListener) {
            com.sina.weibo.sdk.utils.LogUtil.e(TAG, "Argument error!");
            return;
        }
        params.put("access_token", this.authInfo.getToken());
        new com.sina.weibo.sdk.net.AsyncWeiboRunner(context).requestAsync(url, params, httpMethod, requestListener);
    }

    private static final String TAG = WeiboApiBase.class.getName();
}
