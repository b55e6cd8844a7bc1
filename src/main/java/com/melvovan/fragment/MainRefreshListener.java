/*
 * Pull-to-refresh handler for MainFragment. It asks MainActivity to start locating, shows the
 * progress bar and hides the coordinates view while keeping its space.
 */
package com.melvovan.fragment;

import android.util.Log;
import android.view.View;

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
        this.owner.mProgress.setVisibility(View.VISIBLE);
        this.owner.mCoordinates.setVisibility(View.INVISIBLE);
        // The application's counter value is used directly as a drawable resource id.
        this.owner.mRootView.setBackgroundResource(SeekApplication.getInstance().counter);
    }
}
