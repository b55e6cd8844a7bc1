package com.melvovan.fragment;

import android.view.View;

import com.rentevel.melvovan.view.LoadMoreListView;

final class SellerDataLoadedTask implements Runnable {
    final SellerDataCallback parent;

    SellerDataLoadedTask(SellerDataCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        parent.fragment.mProgress.setVisibility(View.GONE);
        parent.fragment.mListView.setVisibility(View.VISIBLE);
        parent.fragment.mErrorLayout.setVisibility(View.GONE);
        // On page 1, no merchant counts as no results. A recommendation header, when already
        // added, takes a slot in mItemlist that is not a merchant.
        if (parent.page == 1) {
            if (parent.fragment.mItemlist.size() <= (parent.fragment.mItemlist.contains(parent.fragment.mTopItem) ? 1 : 0)) {
                parent.fragment.showError("没有找到哦!", -2);
            } else {
                parent.fragment.resetAdapter();
            }
        } else {
            parent.fragment.notifyDataSetChanged();
        }
        // mCurrentPage advances after every delivery, including an empty first page.
        parent.fragment.mCurrentPage++;
        parent.fragment.mListView.setLoadState(LoadMoreListView.LoadState.STATE_END);
    }
}
