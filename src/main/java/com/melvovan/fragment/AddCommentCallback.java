package com.melvovan.fragment;

import android.util.Log;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.module.api.AddCommentAPI;
import com.google.gson.Gson;

/**
 * Reports the result of posting a comment by toast only. The comment list is not reloaded here.
 */
final class AddCommentCallback implements ConnectionListener {
    final CommentListFragment fragment;

    AddCommentCallback(CommentListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public final void onConnectionError(HttpTask task, Exception e) {
        Log.d("list", "add comment " + e.getMessage());
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new AddCommentFailedTask(this));
        }
    }

    @Override
    public final void onConnectionRecieveData(HttpTask task, String json, long size) {
        Log.d("list", "add comment " + json);
        // The parsed response is discarded, so any body Gson accepts counts as success. A body it
        // rejects throws before the toast.
        new Gson().fromJson(json, AddCommentAPI.Resp.class);
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new AddCommentSuccessTask(this));
        }
    }
}
