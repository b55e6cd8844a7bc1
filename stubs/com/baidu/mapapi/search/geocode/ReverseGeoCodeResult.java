// Stand-in for the Baidu SDK class com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: the asked location; the stand-in has no address data.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public final class ReverseGeoCodeResult extends GeoCodeResult {
	ReverseGeoCodeResult(LatLng location) {
		super(location);
	}

	public String getAddress() {
		return null;
	}
}
