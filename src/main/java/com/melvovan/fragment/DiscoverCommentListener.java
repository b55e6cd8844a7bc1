package com.melvovan.fragment;

import android.util.Log;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.module.api.AddCommentAPI;
import com.google.gson.Gson;

/**
 * Handles the add-comment request. A network error or a reply other than errorCode 200 posts a
 * failure toast, and a reply with errorCode 200 posts the success runnable.
 */
final class DiscoverCommentListener implements ConnectionListener {

    final DiscoverDetailFragment fragment;

    DiscoverCommentListener(DiscoverDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConnectionError(HttpTask task, Exception e) {
        Log.d("discover", "addComment " + e.getMessage());
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new DiscoverCommentErrorRunnable(this));
    }

    @Override
    public final void onConnectionRecieveData(HttpTask task, String netString, long size) {
        Log.d("discover", "addComment " + netString);
        Gson g = new Gson();
        // Only errorCode 200 counts as success; any other reply posts the failure toast. Malformed
        // JSON still makes Gson throw before anything is posted.
        AddCommentAPI.Resp resp = g.fromJson(netString, AddCommentAPI.Resp.class);
        if (fragment.getActivity() != null) {
            if (resp != null && resp.errorCode == 200)
                fragment.getActivity().runOnUiThread(new DiscoverCommentResultRunnable(this));
            else
                fragment.getActivity().runOnUiThread(new DiscoverCommentErrorRunnable(this));
        }
    }
}
