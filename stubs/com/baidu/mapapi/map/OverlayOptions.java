// Stand-in for the Baidu SDK class com.baidu.mapapi.map.OverlayOptions: what an overlay on the map is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
