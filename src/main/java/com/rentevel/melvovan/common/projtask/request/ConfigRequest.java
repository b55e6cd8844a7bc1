/*
 * POSTs the ConfigAPI.Req as JSON to ApiUrls.configUrl. createBody serialises the request twice,
 * once for a debug log under the tag "config" and once for the body; each pass uses a fresh Gson.
 */
package com.rentevel.melvovan.common.projtask.request;

import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.log.LogUtil;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.module.api.ConfigAPI;
import com.google.gson.Gson;

public final class ConfigRequest
  extends ListenerTask
{
  private ConfigAPI.Req req;
  
  public ConfigRequest(ConfigAPI.Req req)
  {
    this.url = ApiUrls.configUrl;
    this.req = req;
  }
  
  @Override
  public final String createBody()
  {
    LogUtil.d("config", new Gson().toJson(this.req));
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
