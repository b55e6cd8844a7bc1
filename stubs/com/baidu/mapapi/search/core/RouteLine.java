// Stand-in for the Baidu SDK class com.baidu.mapapi.search.core.RouteLine: a straight route from start to end.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteLine {
	private final LatLng starting, terminal;

	public RouteLine(LatLng starting, LatLng terminal) {
		this.starting = starting;
		this.terminal = terminal;
	}

	/**
	 * Gives a LatLng; the Baidu SDK returns a RouteNode here.
	 */
	public LatLng getStarting() {
		return starting;
	}

	public LatLng getTerminal() {
		return terminal;
	}
}
