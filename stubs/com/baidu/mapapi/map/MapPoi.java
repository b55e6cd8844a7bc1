// Stand-in for the Baidu SDK class com.baidu.mapapi.map.MapPoi: a point of interest clicked on the map.
package com.baidu.mapapi.map;

public final class MapPoi {
}
