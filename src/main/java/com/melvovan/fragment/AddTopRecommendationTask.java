package com.melvovan.fragment;

import com.rentevel.melvovan.fragment.detail.RecommendationHeader;

import java.util.List;

final class AddTopRecommendationTask implements Runnable {
    final List list;
    final RecommendationCallback parent;

    AddTopRecommendationTask(RecommendationCallback callback, List list) {
        parent = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        // The header is inserted at index 0 and the list rebuilt, as the page may already be
        // shown. List is raw and passed to RecommendationHeader unchanged.
        parent.fragment.mTopItem = new RecommendationHeader(parent.fragment.getActivity(), list);
        parent.fragment.mItemlist.add(0, parent.fragment.mTopItem);
        parent.fragment.resetAdapter();
    }
}
