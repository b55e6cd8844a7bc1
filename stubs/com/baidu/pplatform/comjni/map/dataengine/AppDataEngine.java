// Stand-in for the Baidu SDK class com.baidu.pplatform.comjni.map.dataengine.AppDataEngine: with no panorama data on the device, each look-up answers a JSON object naming what was asked.
package com.baidu.pplatform.comjni.map.dataengine;

import org.json.JSONObject;

public class AppDataEngine {
	public int Create() {
		return 1;
	}

	public String getPanoramaByLocation(double x, double y) {
		return "{\"x\":" + x + ",\"y\":" + y + "}";
	}

	public String getPanoramaByLocation(int x, int y) {
		return "{\"x\":" + x + ",\"y\":" + y + "}";
	}

	public String getPanoramaByPId(String pid) {
		return "{\"pid\":" + JSONObject.quote(pid) + "}";
	}

	public String getPanoramaByIId(String iid) {
		return "{\"iid\":" + JSONObject.quote(iid) + "}";
	}

	public String getIndoorPanoramaRecommendInfo(String json) {
		return "{\"request\":" + JSONObject.quote(json) + "}";
	}
}
