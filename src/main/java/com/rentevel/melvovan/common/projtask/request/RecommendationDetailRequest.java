/*
 * Asks ApiUrls.recommendationDetailUrl for one recommendation's details. The caller's
 * RecommendationDetailAPI.Req is kept as given and serialised by Gson into the JSON body each time
 * createBody runs; the method is POST.
 */
package com.rentevel.melvovan.common.projtask.request;

import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.module.api.RecommendationDetailAPI;
import com.google.gson.Gson;

public final class RecommendationDetailRequest
  extends ListenerTask
{
  private RecommendationDetailAPI.Req req;
  
  public RecommendationDetailRequest(RecommendationDetailAPI.Req req)
  {
    this.req = req;
    this.url = ApiUrls.recommendationDetailUrl;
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
