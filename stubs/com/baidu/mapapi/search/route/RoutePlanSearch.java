// Stand-in for the Baidu SDK class com.baidu.mapapi.search.route.RoutePlanSearch: answers a walking search later on the main looper with one route line from start to end.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteLine;

import java.util.Collections;

public final class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	// The stand-in holds nothing to release.
	public void destroy() {
	}

	public void walkingSearch(WalkingRoutePlanOption option) {
		WalkingRouteResult result = new WalkingRouteResult(
				Collections.singletonList(new RouteLine(option.from.location, option.to.location)));
		new Handler(Looper.getMainLooper()).post(() -> listener.onGetWalkingRouteResult(result));
	}
}
