/*
 * Compile-time constants, so Java inlines them into every class that reads them.
 */
package com.rentevel.melvovan.common.login;

/**
 * The app's WeChat registration, used for the SDK and for the token exchange.
 */
public final class WeChatConfig {
    public static final String appId = "YOUR_WECHAT_APP_ID";
    public static final String appSecret = "YOUR_WECHAT_APP_SECRET";
}
