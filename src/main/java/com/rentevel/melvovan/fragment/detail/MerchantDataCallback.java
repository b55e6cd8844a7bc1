/*
 * Receives the merchant lookup started by ArticleFragment. On data it parses the body into
 * MerchantListByPropertiesAPI.Resp with Gson; on error it passes null. Either way
 * MerchantDataRunnable runs on the UI thread, which needs the fragment's context to be an Activity
 * for the cast.
 */
package com.rentevel.melvovan.fragment.detail;

import android.app.Activity;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.module.api.MerchantListByPropertiesAPI;
import com.google.gson.Gson;

final class MerchantDataCallback implements ConnectionListener {
    
    final ArticleFragment fragment;

    MerchantDataCallback(ArticleFragment articleFragment) {
        fragment = articleFragment;
    }

    @Override
    public void onConnectionRecieveData(HttpTask task, String response, long size) {
        
        Gson gson = new Gson();
        MerchantListByPropertiesAPI.Resp resp = gson.fromJson(response, MerchantListByPropertiesAPI.Resp.class);
        ((Activity) fragment.getContext()).runOnUiThread(new MerchantDataRunnable(this, resp));
    }

    @Override
    public void onConnectionError(HttpTask task, Exception exception) {
        ((Activity) fragment.getContext()).runOnUiThread(new MerchantDataRunnable(this, null));
    }
}
