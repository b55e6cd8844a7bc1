/*
 * Receives the reply to an add-comment request and tells the user on the UI thread. An errorCode
 * of 200 posts AddCommentSuccessTask. A connection error or any other reply posts
 * AddCommentFailedTask. Nothing is posted once the fragment has no activity.
 */
package com.melvovan.fragment;

import android.util.Log;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.module.api.AddCommentAPI;
import com.google.gson.Gson;

final class AddCommentCallback implements ConnectionListener {
    /**
     * Kept so that the posted tasks can reach the fragment as parent.fragment.
     */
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
        // Only errorCode 200 counts as success; any other reply shows the failure toast. A body Gson
        // rejects throws before the toast.
        AddCommentAPI.Resp resp = new Gson().fromJson(json, AddCommentAPI.Resp.class);
        if (fragment.getActivity() != null) {
            if (resp != null && resp.errorCode == 200)
                fragment.getActivity().runOnUiThread(new AddCommentSuccessTask(this));
            else
                fragment.getActivity().runOnUiThread(new AddCommentFailedTask(this));
        }
    }
}
