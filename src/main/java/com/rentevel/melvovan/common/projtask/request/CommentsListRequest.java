/*
 * Asks ApiUrls.commentListUrl for one page of comments by POSTing the CommentsListAPI.Req as JSON.
 * The caller sets its target type, target id, start id and count before dispatch, as
 * CommentListFragment.loadData does.
 */
package com.rentevel.melvovan.common.projtask.request;

import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.module.api.CommentsListAPI;
import com.google.gson.Gson;

public final class CommentsListRequest
  extends ListenerTask
{
  private CommentsListAPI.Req req;
  
  public CommentsListRequest(CommentsListAPI.Req req)
  {
    this.req = req;
    this.url = ApiUrls.commentListUrl;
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
