/*
 * Requests one merchant's details from ApiUrls.merchantDetailUrl as a JSON POST. The
 * MerchantDetailAPI.Req carries the merchant id, which DetailFragment.loadData takes from the "id"
 * field of the merchant JSON.
 */
package com.rentevel.melvovan.common.projtask.request;

import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.module.api.MerchantDetailAPI;
import com.google.gson.Gson;

public final class MerchantDetailRequest
  extends ListenerTask
{
  private MerchantDetailAPI.Req req;
  
  public MerchantDetailRequest(MerchantDetailAPI.Req req)
  {
    this.url = ApiUrls.merchantDetailUrl;
    this.req = req;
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
