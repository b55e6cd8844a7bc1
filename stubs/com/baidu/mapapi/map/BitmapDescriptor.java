// Stand-in for the Baidu SDK class com.baidu.mapapi.map.BitmapDescriptor: names the image of a marker.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	BitmapDescriptor(int resId) {
	}
}
