/*
 * Turns recommendation models from RecommendDBHandler into DiscoveryItem rows for
 * DiscoverFragment. Each model is serialized with Gson and parsed back into a JSONObject for the
 * row constructor. Rows are appended to the fragment's mItemList, which is never cleared here.
 * Afterwards ShowListTask or ShowNoDataTask is posted, depending on whether any models came back,
 * and onError posts ShowLoadFailTask. Each post happens only while the fragment has an activity.
 */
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

final class RecommendListCallback implements RecommendDBHandler.OnGetRecommendationList {
	final DiscoverFragment owner;

	RecommendListCallback(DiscoverFragment discordFragment) {
		this.owner = discordFragment;
	}

	@Override
	public void onSuccess(List<RecommendationModel> recommendations) {
		Log.d("discover", "list " + recommendations.size());
		for (RecommendationModel model : recommendations) {
			JSONObject json = null;
			try {
				json = new JSONObject(new Gson().toJson(model));
				DiscoveryItem item = new DiscoveryItem(this.owner.getActivity(),
						json);
				this.owner.mItemList.add(item);
			} catch (JSONException e) {
				// A model that fails to convert is skipped, and the rest still load.
				e.printStackTrace();
			}
		}
		if (recommendations != null && recommendations.size() > 0) {
			Activity activity = this.owner.getActivity();
			if (activity != null) {
				activity.runOnUiThread(new ShowListTask(this));
			}
		} else {
			Activity activity = this.owner.getActivity();
			if (activity != null) {
				activity.runOnUiThread(new ShowNoDataTask(this));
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
