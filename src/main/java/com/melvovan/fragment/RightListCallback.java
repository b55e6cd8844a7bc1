package com.melvovan.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

 /**
  * Handles the right list response. index is the value the request was made with, and 0 means the
  * adapter is rebuilt rather than refreshed.
  */
 final class RightListCallback implements ConnectionListener {
    final int index;
    final RightDelicyListFragment fragment;

    RightListCallback(RightDelicyListFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onConnectionError(HttpTask task, Exception e) {
        Log.d("list", e + "");
        // Network callbacks arrive off the UI thread, so every view change is posted through
        // runOnUiThread, and none once the fragment has left its activity.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RightListFailedTask(this));
        }
    }

    @Override
    public final void onConnectionRecieveData(HttpTask task, String json, long size) {
        Log.d("list", "right list = " + json);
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
            // A reload from id 0 replaces the rows; a later page is appended.
            if (index == 0)
                fragment.mItemlist.clear();
            fragment.parseJson(result);
            if (fragment.getActivity() != null) {
                // An empty item list after parsing shows the empty message instead of the list.
                if (fragment.mItemlist != null && fragment.mItemlist.size() > 0) {
                    fragment.getActivity().runOnUiThread(new RightListUpdateTask(this));
                } else {
                    fragment.getActivity().runOnUiThread(new RightListEmptyTask(this));
                }
            }

        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RightListNoDataTask(this));
        }
    }
}
