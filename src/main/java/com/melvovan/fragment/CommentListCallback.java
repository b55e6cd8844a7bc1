/*
 * Handles one page of comments requested from startId. A reply first posts hiding the progress
 * indicator, and an empty body posts the no-comments message. Otherwise Gson parses the body, and
 * each comment is re-serialised into a JSONObject to build a CommentFragment item that is added to
 * the fragment's list. The page is then shown as a list, or as the no-comments view. A connection
 * error posts the load-failed message instead.
 */
package com.melvovan.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.fragment.detail.CommentFragment;
import com.rentevel.melvovan.module.api.CommentsListAPI;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentListCallback implements ConnectionListener {
    final CommentListFragment fragment;
    final int startId;

    CommentListCallback(CommentListFragment listFragment, int startId) {
        fragment = listFragment;
        this.startId = startId;
    }

    @Override
    public final void onConnectionError(HttpTask task, Exception e) {
        Log.d("list", "" + e.getLocalizedMessage());
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new CommentFailedTask(this));
        }

    }

    @Override
    public final void onConnectionRecieveData(HttpTask task, String json, long size) {
        Log.d("list", "right list = " + json);
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new CommentHideProgressTask(this));
        }
        if (!TextUtils.isEmpty(json)) {


            CommentsListAPI.Resp resp = new Gson().fromJson(json, CommentsListAPI.Resp.class);
            // The first page (start id 0) replaces the items; a later page is appended.
            if (startId == 0)
                fragment.mItemlist.clear();
            // A reply without a comments array adds nothing; with startId 0 the list was already
            // cleared, so the empty view follows.
            for (int i = 0; resp.comments != null && i < resp.comments.size(); i++) {
                try {
                    // A comment whose JSON the JSONObject constructor rejects is logged and
                    // skipped, and the rest of the page still loads.
                    CommentFragment commentFragment = new CommentFragment(fragment.getActivity(), new JSONObject(new Gson().toJson(resp.comments.get(i))));
                    // lastid is set only after the CommentFragment is built, so it ends at the id
                    // of the last comment that was actually added.
                    fragment.lastid = resp.comments.get(i).id;
                    fragment.mItemlist.add(commentFragment);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("list", "error " + e);
                }
            }

            if (fragment.getActivity() != null) {
                // A totalCount of 0 shows the empty view even when earlier pages left items in the
                // list.
                if (resp.totalCount == 0 || fragment.mItemlist == null || fragment.mItemlist.size() <= 0) {
                    fragment.getActivity().runOnUiThread(new CommentEmptyTask(this));
                } else {
                    fragment.getActivity().runOnUiThread(new CommentShowListTask(this));
                }
            }

        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new CommentEmptyMessageTask(this));
        }
    }
}
