// Stand-in for the Baidu SDK class com.baidu.mapapi.overlayutil.WalkingRouteOverlay: draws a route line as a polyline, with end markers when icons are given.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.Arrays;

public class WalkingRouteOverlay extends OverlayManager {
	private RouteLine line;

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(RouteLine line) {
		this.line = line;
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	public void addToMap() {
		LatLng s = line.getStarting(), t = line.getTerminal();
		// Draws one straight segment from start to end; the Baidu SDK's overlay traces each step
		// of the route.
		baiduMap.addOverlay(new PolylineOptions().points(Arrays.asList(s, t)));
		if (getStartMarker() != null)
			baiduMap.addOverlay(new MarkerOptions().position(s).icon(getStartMarker()));
		if (getTerminalMarker() != null)
			baiduMap.addOverlay(new MarkerOptions().position(t).icon(getTerminalMarker()));
	}

	// The plain map shows no tiles, so there is no view to fit to the route.
	public void zoomToSpan() {
	}
}
