// Stand-in for the Baidu SDK class com.baidu.mapapi.map.MarkerOptions: an icon at a position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	public LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	/**
	 * Dropped here; the SDK keeps the icon.
	 */
	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
