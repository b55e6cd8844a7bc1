/*
 * Builds the WeChat userinfo URL from an access token and an open id. It overrides no method, so
 * the body, the encoding and the HTTP method are whatever ListenerTask provides.
 */
package com.rentevel.melvovan.common.projtask.request;

import com.rentevel.melvovan.common.projtask.net.ListenerTask;

public final class WeChatUserInfoRequest
  extends ListenerTask
{
  public WeChatUserInfoRequest(String accessToken, String openId)
  {
    this.url = ("https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId);
  }
}
