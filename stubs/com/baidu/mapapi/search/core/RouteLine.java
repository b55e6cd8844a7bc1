// Stand-in for the Baidu SDK class com.baidu.mapapi.search.core.RouteLine: a straight route from start to end, its distance in metres.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteLine {
	private final LatLng starting, terminal;
	private final int distance;

	public RouteLine(LatLng starting, LatLng terminal) {
		this.starting = starting;
		this.terminal = terminal;
		double p1 = Math.toRadians(starting.latitude), p2 = Math.toRadians(terminal.latitude);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2)
				* Math.pow(Math.sin(Math.toRadians(terminal.longitude - starting.longitude) / 2), 2);
		distance = (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}

	public LatLng getStarting() {
		return starting;
	}

	public LatLng getTerminal() {
		return terminal;
	}

	public int getDistance() {
		return distance;
	}
}
