/*
 * Shows a map and offers walking routes and navigation in the Baidu map app to a destination
 * passed as float extras "lat" and "lon". A location client polls every 5000 ms and reports to
 * RoutePlanLocationListener; startNavigation needs currentLocation to be set and otherwise only
 * toasts. Walking route results arrive in onGetWalkingRouteResult, which draws the first route
 * without start or end markers. The location client, route search and map view made in onCreate
 * are released in onDestroy.
 */
package com.rentevel.melvovan.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.BaseActivity;

public class RoutePlanActivity extends BaseActivity implements
		BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

	private MapView mapView;
	private BaiduMap baiduMap;
	RoutePlanSearch routeSearch;
	LocationClient locationClient;
	double destLongitude;
	double destLatitude;
	private TextView titleView;
	private TextView routeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routeplanlayout);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("路径规划");

		routeButton = (TextView) findViewById(R.id.route);
		routeButton.setOnClickListener(new RoutePlanRetryListener(this));

		findViewById(R.id.back).setOnClickListener(
				new RoutePlanCloseListener(this));
		mapView = (MapView) findViewById(R.id.mapview);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(this);
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);

		if (getIntent() != null) {
			// Floats from the intent widen to double; a missing extra reads as 0.
			destLatitude = getIntent().getFloatExtra("lat", 0);
			destLongitude = getIntent().getFloatExtra("lon", 0);
		}
		Log.d("detailmap", "lat " + destLatitude + "  " + "lon "
				+ destLongitude);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");// bd code
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener);
		locationClient.start();// 拿到当前位置信息
	}

	@Override
	protected void onDestroy() {
		// The location, the route search and the map made in onCreate end with the activity.
		locationClient.stop();
		routeSearch.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Null until a fix is stored here; startNavigation checks it before building the start point.
	 */
	BDLocation currentLocation;

	public final void startNavigation() {
		// Without a current fix there is no start point, so the user is told a position is still
		// being fetched and nothing else happens.
		if (currentLocation == null) {
			Toast.makeText(this, "正在获取当前位置", Toast.LENGTH_LONG).show();
			return;
		}
		LatLng start = new LatLng(currentLocation.getLatitude(),
				currentLocation.getLongitude());
		LatLng end = new LatLng(destLatitude, destLongitude);

		NaviPara para = new NaviPara();
		para.startPoint = start;
		para.startName = "从这里开始";
		para.endPoint = end;
		para.endName = "到这里结束";

		// 调起百度地图客户端
		try {
			// Throws when the map app cannot handle navigation; the dialog's confirm and cancel
			// buttons are then handled by RoutePlanNavigateListener and RoutePlanDismissListener.
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new RoutePlanNavigateListener(this));
			builder.setNegativeButton("取消", new RoutePlanDismissListener(this));
			builder.create().show();

		}
	}

	private BDLocationListener locationListener = new RoutePlanLocationListener(
			this);
	OverlayManager routeOverlay = null;
	/**
	 * -1 means no route step is selected; each successful walking result resets it.
	 */
	int selectedRouteIndex = -1;
	RouteLine routeLine = null;

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		Log.d("detailmap", "result " + result);
		// A null result toasts and stops; any other error toasts too but still goes through the
		// checks below.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			if (result == null) {
				return;
			}
		}
		// An ambiguous address ends here; errors other than this one and NO_ERROR reach the end of
		// the method without drawing.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			selectedRouteIndex = -1;
			// Only the first route line is kept and drawn, even when several come back.
			routeLine = result.getRouteLines().get(0);
			try {
				WalkingRouteOverlay overlay = new NoMarkerWalkingOverlay(
						baiduMap);
				// The overlay becomes the map's marker click listener and is kept in routeOverlay.
				baiduMap.setOnMarkerClickListener(overlay);
				routeOverlay = overlay;
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				// Moves the camera so the whole route fits on screen.
				overlay.zoomToSpan();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
	}

	/**
	 * Transit and driving results are ignored.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
	}

	@Override
	public void onMapClick(LatLng point) {
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	/**
	 * Null from both marker getters draws the route with no start or terminal icon.
	 */
	private final class NoMarkerWalkingOverlay extends WalkingRouteOverlay {

		public NoMarkerWalkingOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public final BitmapDescriptor getStartMarker() {
			return null;
		}

		@Override
		public final BitmapDescriptor getTerminalMarker() {
			return null;
		}
	}
}
