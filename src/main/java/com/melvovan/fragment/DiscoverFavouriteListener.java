/*
 * Receives the result of the discover page's add-favourite request and posts its outcome to the UI
 * thread. A connection failure posts the error runnable, and otherwise the result runnable is
 * posted with the Gson-parsed reply. Unlike the detail page's listener, it does not touch any
 * progress view.
 */
package com.melvovan.fragment;

import android.util.Log;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.module.api.AddFavouriteAPI;
import com.google.gson.Gson;

final class DiscoverFavouriteListener implements ConnectionListener {

    final DiscoverDetailFragment fragment;

    DiscoverFavouriteListener(DiscoverDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConnectionError(HttpTask task, Exception e) {
        Log.d("discover", "add favourite" + e.getMessage());
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new DiscoverFavouriteErrorRunnable(this));
    }

    @Override
    public final void onConnectionRecieveData(HttpTask task, String netString, long size) {
        Log.d("discover", "add favourite  " + netString);
        Gson g = new Gson();
        // Malformed JSON throws here, so nothing is posted; an empty body gives null, which the
        // result runnable ignores.
        AddFavouriteAPI.Resp resp = g.fromJson(netString, AddFavouriteAPI.Resp.class);

        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new DiscoverFavouriteResultRunnable(this, resp));
    }
}
