package com.melvovan.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles pull-to-refresh and load-more pages. Unlike SellerDataCallback, a connection error keeps
 * the list and only ends the refresh and the load, as an empty body does.
 */
final class SellerPageCallback implements ConnectionListener {
    final int page;
    final SellerListFragment fragment;

    SellerPageCallback(SellerListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void onConnectionError(HttpTask task, Exception e) {
        Log.d("seller", e + "");
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new SellerPageEmptyTask(this));
        }
    }

    @Override
    public final void onConnectionRecieveData(HttpTask task, String json, long size) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject result = null;
            try {
                result = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed body keeps the current items, as a connection error does.
                onConnectionError(task, e);
                return;
            }
            // Page 1 clears existing items, including any recommendation header, so a refresh
            // replaces instead of appending.
            if (page == 1) {
                fragment.mItemlist.clear();
            }
            fragment.parseJson(result);
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new SellerPageLoadedTask(this));
            }

        } else {
            // An empty body keeps the current items and only updates the refresh and footer state.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new SellerPageEmptyTask(this));
            }
        }
    }
}
