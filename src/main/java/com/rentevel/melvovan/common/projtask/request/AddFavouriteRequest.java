/*
 * Posts a favourite for a target to ApiUrls.addFavouriteUrl. The AddFavouriteAPI.Req it holds is
 * turned into the JSON body by Gson when createBody runs, with the content type fixed to
 * application/json and the method to POST.
 */
package com.rentevel.melvovan.common.projtask.request;

import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.module.api.AddFavouriteAPI;
import com.google.gson.Gson;

public final class AddFavouriteRequest
  extends ListenerTask
{
  private AddFavouriteAPI.Req req;
  
  public AddFavouriteRequest(AddFavouriteAPI.Req req)
  {
    this.req = req;
    this.url = ApiUrls.addFavouriteUrl;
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
