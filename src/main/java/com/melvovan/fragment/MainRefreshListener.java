package com.melvovan.fragment;

import android.util.Log;

import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.activity.MainActivity;
import com.rentevel.melvovan.view.PullToRefreshView;

final class MainRefreshListener implements PullToRefreshView.OnRefreshListener {
    final MainFragment owner;
    
    MainRefreshListener(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public final void onRefresh() {
        ((MainActivity) owner.getActivity()).startLocation();
        Log.d("zxc", "onrefresh ");
        this.owner.mProgress.setVisibility(0);
        this.owner.mCoordinates.setVisibility(4);
        this.owner.mRootView.setBackgroundResource(SeekApplication.getInstance().counter);
    }
}
