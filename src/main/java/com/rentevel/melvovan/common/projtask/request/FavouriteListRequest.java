/*
 * Fetches the favourite list by POSTing the FavouriteListAPI.Req as JSON to
 * ApiUrls.favouriteListUrl. Each createBody call logs the serialised parameters under "favourite
 * list param" and then builds the same JSON again as the body.
 */
package com.rentevel.melvovan.common.projtask.request;

import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.log.LogUtil;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.module.api.FavouriteListAPI;
import com.google.gson.Gson;

public final class FavouriteListRequest
  extends ListenerTask
{
  private FavouriteListAPI.Req req;
  
  public FavouriteListRequest(FavouriteListAPI.Req req)
  {
    this.req = req;
    this.url = ApiUrls.favouriteListUrl;
  }
  
  @Override
  public final String createBody()
  {
    LogUtil.d("favourite list param", new Gson().toJson(this.req));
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
