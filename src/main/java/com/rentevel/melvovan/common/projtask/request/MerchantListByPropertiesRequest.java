/*
 * Posts to ApiUrls.merchantListUrl in one of two modes, chosen by the constructor. With the int
 * constructor, createBody writes the id by hand, so 12 gives {"targetMerchantId":12}; with the
 * other constructor, Gson serialises the held MerchantListByPropertiesAPI.Req instead.
 */
package com.rentevel.melvovan.common.projtask.request;

import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.module.api.MerchantListByPropertiesAPI;
import com.google.gson.Gson;

public final class MerchantListByPropertiesRequest
  extends ListenerTask
{
  /**
   * Set only by the id constructor; it decides which body createBody builds.
   */
  private boolean byTargetId = false;
  private MerchantListByPropertiesAPI.Req req;
  private int targetMerchantId;
  
  public MerchantListByPropertiesRequest(int targetMerchantId)
  {
    this.url = ApiUrls.merchantListUrl;
    this.targetMerchantId = targetMerchantId;
    this.byTargetId = true;
  }
  
  public MerchantListByPropertiesRequest(MerchantListByPropertiesAPI.Req req)
  {
    this.req = req;
    this.url = ApiUrls.merchantListUrl;
  }
  
  @Override
  public final String createBody()
  {
    // A request for a single merchant only carries its id
    if (this.byTargetId) {
      return "{\"targetMerchantId\":" + this.targetMerchantId + "}";
    }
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
