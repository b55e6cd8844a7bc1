/*
 * Opens DetailActivity for the first merchant in a MerchantDataRunnable's response. It passes that
 * merchant as Gson JSON under merchantJson, its name as title, and detail_type 1.
 * MerchantDataRunnable attaches this listener only after confirming the list is non-empty, so
 * index 0 exists.
 */
package com.rentevel.melvovan.fragment.detail;

import android.content.Intent;
import android.view.View;

import com.rentevel.melvovan.activity.DetailActivity;
import com.google.gson.Gson;

final class MerchantClickListener implements View.OnClickListener {
    
    final MerchantDataRunnable runnable;

    MerchantClickListener(MerchantDataRunnable merchantDataRunnable) {
        runnable = merchantDataRunnable;
    }

    @Override
    public void onClick(View v) {
        
        Intent intent = new Intent();
        intent.setClass(runnable.callback.fragment.getContext(), DetailActivity.class);
        String detailData = new Gson().toJson(runnable.resp.merchants.get(0));
        intent.putExtra("merchantJson", detailData);
        intent.putExtra("title", runnable.resp.merchants.get(0).name);
        intent.putExtra("detail_type", 1);
        runnable.callback.fragment.getContext().startActivity(intent);
    }
}
