/*
 * Fetches a recommendation list from ApiUrls.recommendationListUrl by POSTing the caller's
 * RecommendationListAPI.Req as JSON with content type application/json. A new Gson builds the body
 * on each createBody call.
 */
package com.rentevel.melvovan.common.projtask.request;

import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.module.api.RecommendationListAPI;
import com.google.gson.Gson;

public final class RecommendationListRequest
  extends ListenerTask
{
  private RecommendationListAPI.Req req;
  
  public RecommendationListRequest(RecommendationListAPI.Req req)
  {
    this.req = req;
    this.url = ApiUrls.recommendationListUrl;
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
