/*
 * Baidu location callback for RoutePlanActivity. It stores the fix as the activity's current
 * location and posts a toast to the main thread. It then starts a walking route search from the
 * fix to the activity's destination coordinates and stops the location client.
 */
package com.rentevel.melvovan.activity;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

final class RoutePlanLocationListener implements BDLocationListener {
    @Override
    public final void onReceiveLocation(BDLocation bDLocation) {
        this.activity.currentLocation = bDLocation;
        // Posting through a main-looper Handler runs the toast on the UI thread, whichever thread
        // delivers this callback.
        new Handler(Looper.getMainLooper()).post(new RoutePlanToastTask(this));
        PlanNode origin = PlanNode.withLocation(new LatLng(bDLocation.getLatitude(), bDLocation.getLongitude()));
        PlanNode destination = PlanNode.withLocation(new LatLng(this.activity.destLatitude, this.activity.destLongitude));
        this.activity.routeSearch.walkingSearch(new WalkingRoutePlanOption().from(origin).to(destination));
        // The client is stopped after the search starts, so one fix drives one route search.
        this.activity.locationClient.stop();
    }

    RoutePlanLocationListener(RoutePlanActivity routePlanActivity) {
        this.activity = routePlanActivity;
    }

    final RoutePlanActivity activity;
}
