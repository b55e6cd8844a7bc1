// Stand-in for the Baidu SDK class com.baidu.mapapi.map.MapStatus: the map's centre and zoom, which the plain map does not show.
package com.baidu.mapapi.map;

public final class MapStatus {
	public static final class Builder {
		public Builder zoom(float zoom) {
			return this;
		}

		public MapStatus build() {
			return new MapStatus();
		}
	}
}
