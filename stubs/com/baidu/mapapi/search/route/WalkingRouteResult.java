// Stand-in for the Baidu SDK class com.baidu.mapapi.search.route.WalkingRouteResult.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public final class WalkingRouteResult extends SearchResult {
	private final List<RouteLine> lines;

	WalkingRouteResult(List<RouteLine> lines) {
		this.lines = lines;
	}

	public List<RouteLine> getRouteLines() {
		return lines;
	}
}
