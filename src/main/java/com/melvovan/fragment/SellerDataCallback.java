package com.melvovan.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a seller page request; page is the page number it asked for. An empty body shows the
 * load-failed page, as a connection error does.
 */
final class SellerDataCallback implements ConnectionListener {
    final int page;
    final SellerListFragment fragment;

    SellerDataCallback(SellerListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void onConnectionError(HttpTask task, Exception e) {
        Log.d("seller", e + "");
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new SellerDataFailedTask(this));
        }
    }

    @Override
    public final void onConnectionRecieveData(HttpTask task, String json, long size) {
        Log.d("seller", "  :================  " + json);
        if (!TextUtils.isEmpty(json)) {
            JSONObject result = null;
            try {
                result = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed body fails as a connection error does.
                onConnectionError(task, e);
                return;
            }
            fragment.parseJson(result);
            // The UI task is skipped once the fragment has no activity, but parsed items stay in
            // the fragment.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new SellerDataLoadedTask(this));
            }

        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new SellerDataFailedTask(this));
        }
    }
}
