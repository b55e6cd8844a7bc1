/*
 * Handles a landmark click: it closes both dropdown lists, moves the selection to the clicked row,
 * resets lastid, stores the landmark id, and reloads results from page 1 with the refresh spinner
 * on.
 */
package com.melvovan.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SellerRightClickListener implements AdapterView.OnItemClickListener {

    private final SellerListFragment fragment;

    SellerRightClickListener(SellerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.mLeftListview.setVisibility(View.GONE);
        fragment.mRightListView.setVisibility(View.GONE);
        fragment.hideBottomList();
        // Only rows that are laid out are cleared, since getChildCount counts the visible
        // children.
        for (int i = 0; i < fragment.mRightListView.getChildCount(); i++) {
            fragment.mRightListView.getChildAt(i).setSelected(false);
        }
        fragment.lastid = 0;
        fragment.landmarkid = fragment.mRightList.get(position).id;
        fragment.mCurrentPage = 1;
        fragment.loadData(fragment.mCurrentPage, 10);
        fragment.mPullToRefreshView.setRefreshing(true);
        view.setSelected(true);
    }
}
