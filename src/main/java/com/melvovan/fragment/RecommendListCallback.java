package com.melvovan.fragment;

import android.app.Activity;
import android.util.Log;

import com.rentevel.melvovan.fragment.detail.DiscoveryItem;
import com.rentevel.melvovan.module.RecommendationModel;
import com.rentevel.melvovan.module.db.RecommendDBHandler;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns recommendation models into discovery items, then updates the discover screen on the UI
 * thread.
 */
final class RecommendListCallback implements RecommendDBHandler.OnGetRecommendationList {
	final DiscoverFragment owner;

	RecommendListCallback(DiscoverFragment discordFragment) {
		this.owner = discordFragment;
	}

	@Override
	public void onSuccess(List<RecommendationModel> a) {
		Log.d("discover", "list " + a.size());
		for (RecommendationModel dm : a) {
			JSONObject r = null;
			try {
				// Each model goes through Gson to a JSONObject. A model that fails to parse is
				// skipped, and the rest still load.
				r = new JSONObject(new Gson().toJson(dm));
				DiscoveryItem item = new DiscoveryItem(this.owner.getActivity(),
						r);
				this.owner.mItemList.add(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (a != null && a.size() > 0) {
			Activity activity = this.owner.getActivity();
			// If the activity is gone when the callback arrives, no UI update happens.
			if (activity != null) {
				activity.runOnUiThread(new ShowListTask(this));
			}
		} else {
			Activity activity2 = this.owner.getActivity();
			if (activity2 != null) {
				activity2.runOnUiThread(new ShowNoDataTask(this));
			}
		}
	}

	@Override
	public void onError() {
		Activity activity = this.owner.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new ShowLoadFailTask(this));
		}
	}
}
