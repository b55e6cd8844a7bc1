// Stand-in for the Baidu SDK class com.baidu.mapapi.map.MapStatusUpdate: a change of centre or zoom, which the plain map does not show.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
}
