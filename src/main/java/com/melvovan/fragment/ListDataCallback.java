/*
 * Receives the reply to a LeftDelicyListFragment list request and turns it into one UI outcome
 * posted with runOnUiThread: refreshed list, no rows after parsing, empty reply, or failure. The
 * fragment's mItemlist is shared state: this callback clears it for startId 0, parseJson fills it,
 * and its size then picks the task. Each task is posted only while the fragment still has an
 * activity; otherwise the result is dropped.
 */
package com.melvovan.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

final class ListDataCallback implements ConnectionListener {
	final LeftDelicyListFragment owner;
	final int startId;

	ListDataCallback(LeftDelicyListFragment leftDelicyListFragment, int startId) {
		this.owner = leftDelicyListFragment;
		this.startId = startId;
	}

	@Override
	public void onConnectionRecieveData(HttpTask task, String response,
			long dataLength) {
		Log.d("list", "right list = " + response);
		if (TextUtils.isEmpty(response) == false) {
			JSONObject json = null;
			try {
				json = new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
				// A reply that is not valid JSON fails as a connection error does.
				onConnectionError(task, e);
				return;
			}
			// A reload from id 0 replaces the rows; a later page is appended.
			if (startId == 0)
				this.owner.mItemlist.clear();
			this.owner.parseJson(json);
			if (this.owner.getActivity() != null) {
				// A reply that parses but leaves no rows ends on the error page, not on an empty
				// list.
				if (this.owner.mItemlist != null && this.owner.mItemlist.size() > 0) {
					this.owner.getActivity().runOnUiThread(new ShowRefreshedListTask(this));
				} else {
					this.owner.getActivity().runOnUiThread(new ShowNoFavoriteTask(this));
				}
			}
		} else if (this.owner.getActivity() != null) {
			// A null or empty body goes to the error page without touching mItemlist.
			this.owner.getActivity().runOnUiThread(new ShowEmptyFavoriteTask(this));
		}
	}

	@Override
	public void onConnectionError(HttpTask task, Exception e) {
		Log.d("list", e + "");
		if (this.owner.getActivity() != null) {
			this.owner.getActivity().runOnUiThread(new ShowFavoriteLoadFailTask(this));
		}
	}
}
