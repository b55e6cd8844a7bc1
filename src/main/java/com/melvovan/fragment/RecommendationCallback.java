/*
 * Takes the recommendation list from RecommendDBHandler and hands a non-empty list to
 * AddTopRecommendationTask on the UI thread. An error, a null or empty list, or a fragment without
 * an activity changes nothing.
 */
package com.melvovan.fragment;

import com.rentevel.melvovan.module.RecommendationModel;
import com.rentevel.melvovan.module.db.RecommendDBHandler;

import java.util.List;

/**
 * 获取推荐列表的回调，成功后把推荐项插入列表顶部
 */
final class RecommendationCallback implements RecommendDBHandler.OnGetRecommendationList {
    final SellerListFragment fragment;

    RecommendationCallback(SellerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onError() {
    }

    @Override
    public final void onSuccess(List<RecommendationModel> list) {
        if (list != null && list.size() > 0) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new AddTopRecommendationTask(this, list));
            }
        }
    }
}
