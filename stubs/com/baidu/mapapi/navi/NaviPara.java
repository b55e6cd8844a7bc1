// Stand-in for the Baidu SDK class com.baidu.mapapi.navi.NaviPara.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviPara {
	public LatLng startPoint, endPoint;
	public String startName, endName;
}
