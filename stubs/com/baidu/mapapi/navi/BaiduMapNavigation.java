// Stand-in for the Baidu SDK class com.baidu.mapapi.navi.BaiduMapNavigation: the Baidu Maps app is not on this device.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		// Always throws; the Baidu SDK launches an installed Baidu Maps app.
		throw new BaiduMapAppNotSupportNaviException("Baidu Maps app not installed");
	}

	public static void getLatestBaiduMapApp(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/")));
	}
}
