// Stand-in for the Baidu SDK class com.baidu.mapapi.map.MapView: a plain view holding one map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	// The plain view draws no controls.
	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	// The plain view holds nothing to release.
	public void onDestroy() {
	}
}
