/*
 * Sends a new comment to ApiUrls.addCommentUrl as a JSON POST. The caller's AddCommentAPI.Req is
 * held and turned into the body by Gson only when createBody runs, so any later change to its
 * fields still reaches the body.
 */
package com.rentevel.melvovan.common.projtask.request;

import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.module.api.AddCommentAPI;
import com.google.gson.Gson;

public final class AddCommentRequest
  extends ListenerTask
{
  private AddCommentAPI.Req req;
  
  public AddCommentRequest(AddCommentAPI.Req req)
  {
    this.req = req;
    this.url = ApiUrls.addCommentUrl;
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
