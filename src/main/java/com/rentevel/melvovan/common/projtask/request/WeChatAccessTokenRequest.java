/*
 * Exchanges a WeChat authorisation code for an access token with a GET to the WeChat OAuth
 * endpoint. The app id and secret from WeChatConfig and the code are joined into the query string,
 * with grant_type fixed to authorization_code.
 */
package com.rentevel.melvovan.common.projtask.request;

import com.rentevel.melvovan.common.login.WeChatConfig;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;

public final class WeChatAccessTokenRequest
  extends ListenerTask
{
  public WeChatAccessTokenRequest(String code)
  {
    this.url = ("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WeChatConfig.appId + "&secret=" + WeChatConfig.appSecret + "&code=" + code + "&grant_type=authorization_code");
  }
  
  @Override
  public final String getMethod()
  {
    return "GET";
  }
}
