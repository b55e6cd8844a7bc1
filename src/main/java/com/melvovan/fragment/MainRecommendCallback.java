/*
 * Receives recommendations from RecommendDBHandler for MainFragment. It stores the first one in
 * the fragment's mRecommendationModel and posts MainRecommendUiTask to show its title.
 */
package com.melvovan.fragment;

import com.rentevel.melvovan.module.RecommendationModel;
import com.rentevel.melvovan.module.db.RecommendDBHandler;

import java.util.List;

final class MainRecommendCallback implements RecommendDBHandler.OnGetRecommendationList {
    final MainFragment owner;
    
    MainRecommendCallback(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public final void onSuccess(List<RecommendationModel> all) {
        // Only the first recommendation is used; an empty list leaves the bottom tip as it is.
        if (all != null && all.size() > 0) {
            this.owner.mRecommendationModel = all.get(0);
            if (this.owner.mRecommendationModel != null) {
                // The activity is read here with no null check, so the fragment must still be
                // attached.
                this.owner.getActivity().runOnUiThread(new MainRecommendUiTask(this));
            }
        }
    }

    @Override
    public final void onError() {
    }
}
