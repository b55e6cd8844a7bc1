/*
 * Receives the result of the detail page's add-favourite request, hides the fragment's progress
 * and posts the outcome to the UI thread. A connection failure posts the error runnable, and a
 * received reply is parsed with Gson and posted with the result runnable.
 */
package com.melvovan.fragment;

import android.util.Log;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.module.api.AddFavouriteAPI;
import com.google.gson.Gson;

final class DetailFavouriteListener implements ConnectionListener {

    final DetailFragment fragment;

    DetailFavouriteListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConnectionError(HttpTask task, Exception e) {
        Log.e("add favourite", "" + e.getMessage());
        fragment.hideProgress();
        // When the fragment is detached, getActivity() is null, so no toast is shown.
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new DetailFavouriteErrorRunnable(this));
    }

    @Override
    public final void onConnectionRecieveData(HttpTask task, String netString, long size) {
        Log.e("add favourite", netString);
        fragment.hideProgress();
        Gson g = new Gson();
        // Malformed JSON makes Gson throw here, before anything is posted; an empty body gives a
        // null resp, which the result runnable ignores.
        AddFavouriteAPI.Resp resp = g.fromJson(netString, AddFavouriteAPI.Resp.class);
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new DetailFavouriteResultRunnable(this, resp));
    }
}
