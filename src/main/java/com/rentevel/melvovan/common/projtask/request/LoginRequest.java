/*
 * Builds a login call to ApiUrls.loginUrl from its three arguments, creating the LoginAPI.Req
 * itself instead of taking one from the caller. The body is that request as Gson JSON, sent by
 * POST with content type application/json.
 */
package com.rentevel.melvovan.common.projtask.request;

import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.module.api.LoginAPI;
import com.google.gson.Gson;

public final class LoginRequest
  extends ListenerTask
{
  private LoginAPI.Req req;
  
  public LoginRequest(int logType, String userId, String thirdPartyToken)
  {
    this.url = ApiUrls.loginUrl;
    this.req = new LoginAPI.Req();
    this.req.logType = logType;
    this.req.userId = userId;
    this.req.thirdPartyToken = thirdPartyToken;
  }
  
  @Override
  public final String createBody()
  {
    return new Gson().toJson(this.req);
  }
  
  @Override
  public final String getEncoding()
  {
    return "application/json";
  }
  
  @Override
  public final String getMethod()
  {
    return "POST";
  }
}
