/*
 * Runs on the UI thread to fill or hide ArticleFragment's merchant card from a lookup response. A
 * null response, null list or empty list hides the card. Otherwise the first merchant's name,
 * average cost, hours, address and cover image are written into merchantLayout, and a
 * MerchantClickListener is attached. It writes into whatever view merchantLayout points at when it
 * runs.
 */
package com.rentevel.melvovan.fragment.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.common.image.loader.ImageLoader;
import com.rentevel.melvovan.common.log.LogUtil;
import com.rentevel.melvovan.module.api.MerchantListByPropertiesAPI;

final class MerchantDataRunnable implements Runnable {
    
    /**
     * Null when the request failed. MerchantClickListener reads it again through this runnable.
     */
    final MerchantListByPropertiesAPI.Resp resp;
    final MerchantDataCallback callback;

    MerchantDataRunnable(MerchantDataCallback callback, MerchantListByPropertiesAPI.Resp resp) {
        this.callback = callback;
        this.resp = resp;
    }

    @Override
    public void run() {
        
        // A missing reply (an empty body or a failed request) or a missing or empty list hides
        // the card that inflateView made visible.
        if (resp == null || resp.merchants == null || resp.merchants.isEmpty()) {
            callback.fragment.merchantLayout.setVisibility(View.GONE);
        } else {
            // Only merchants.get(0) is shown and later entries are ignored. For example, an
            // averageConsumption of 80 displays as 人均：80元.
            LogUtil.e("detail article", resp.toString());
            ((TextView) callback.fragment.merchantLayout.findViewById(R.id.merchant_name)).setText(resp.merchants
                    .get(0).name);
            ((TextView) callback.fragment.merchantLayout.findViewById(R.id.merchant_cost)).setText("人均："
                    + resp.merchants.get(0).averageConsumption + "元");
            ((TextView) callback.fragment.merchantLayout.findViewById(R.id.merchant_time)).setText("时间："
                    + resp.merchants.get(0).businessHours);
            ((TextView) callback.fragment.merchantLayout.findViewById(R.id.merchant_address)).setText("地址："
                    + resp.merchants.get(0).address);
            ImageView cover = (ImageView) callback.fragment.merchantLayout.findViewById(R.id.merchant_cover);
            
            // The callback keeps this runnable for the image loader.
            ImageLoader.getInstance().displayImage(resp.merchants.get(0).coverPicUrl,
                    cover,
                    SeekApplication.getInstance().getDisplayOptions(),
                    new MerchantImageCallback(this));
            
            // Set only in this branch, so a hidden card gets no new listener.
            callback.fragment.merchantLayout.setOnClickListener(new MerchantClickListener(this));
        }
    }
}
