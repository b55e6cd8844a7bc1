/*
 * Shows a merchant location row: a Baidu MapView, the address text, and a click that opens
 * RoutePlanActivity with the coordinates. On the first inflateView it configures the map,
 * registers itself as the GeoCoder listener and starts a reverse geocode for the row's
 * coordinates. The result callbacks then clear the map, drop a marker and center on the returned
 * location. latitude and longitude are refreshed on every bind and read by onClick, so a click
 * uses the values from the last bind.
 */
package com.rentevel.melvovan.fragment.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.activity.RoutePlanActivity;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.base.ViewFinder;
import com.rentevel.melvovan.common.log.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public final class MapFragment extends ListItem implements OnGetGeoCoderResultListener {
    /**
     * Set only once; a non-null value marks the map as configured, so later binds skip the setup
     * block.
     */
    private BaiduMap baiduMap;

    private View     rootView;

    // 地理编码的对象
    private GeoCoder geoCoder;
    
    private float longitude;
    
    private float latitude ;
    /**
     * This zoom of 50 is applied first. The setup later animates to zoom 15.
     */
    MapStatus initialStatus = new MapStatus.Builder().zoom(50).build();
    
    
    public MapFragment(Context context, JSONObject data) {
        super(context, data);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void onClick(Activity activity) {
        Intent intent = new Intent();
        // Stored as float extras, so the receiving activity has to read them with getFloatExtra.
        intent.putExtra("lat", latitude);
       
        intent.putExtra("lon", longitude);
        
        intent.setClass(getContext(), RoutePlanActivity.class);
        // Records an analytics event before the route activity starts.
        MobclickAgent.onEvent(getContext(), "A03-0003");
        getContext().startActivity(intent);
    }

    @Override
    public View inflateView(View convertView, LayoutInflater inflator) {

        LogUtil.d("detailmap", "json   " + data);

        if (convertView != null) {
            rootView = convertView;
        } else {
            rootView = inflator.inflate(R.layout.detailmapitem, null);
        }
        
        // optDouble returns NaN when a key is missing, and the float cast keeps it NaN.
        longitude = (float)data.optDouble("longitude");
        latitude = (float)data.optDouble("latitude");
        if (baiduMap == null) {

            MapView mapView = (MapView)ViewFinder.findCachedView(rootView, R.id.mapview);
            mapView.showZoomControls(false);
            mapView.showScaleControl(false);
            mapView.showZoomControls(false);
            
            baiduMap = mapView.getMap();
            
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(initialStatus);
            mapView.getMap().setMapStatus(mapStatusUpdate);
            
            geoCoder= GeoCoder.newInstance();
            // Registration comes before the request below, so the result callback has a listener
            // to reach.
            geoCoder.setOnGetGeoCodeResultListener(this);

            LatLng location = new LatLng(latitude, longitude);
            // Runs asynchronously. The outcome arrives in onGetReverseGeoCodeResult, which places
            // the marker.
            geoCoder.reverseGeoCode((new ReverseGeoCodeOption())
            .location(location));
            
            //设定地图初始状态
           
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
            // The animated zoom to 15 replaces the zoom from initialStatus.
            baiduMap.animateMapStatus(msu);
        }

        String text = data.optString("address");
        
        TextView tipsView = (TextView)ViewFinder.findCachedView(rootView, R.id.maptips);
       // Selectable so the user can copy the address.
       tipsView.setTextIsSelectable(true);
        tipsView.setText(text);

        return rootView;
    }

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
		// Clears earlier overlays so one marker remains, then centers on the result and shows its
		// coordinates in a long toast built on the application context.
		baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(result.getLocation());
        baiduMap.setMapStatus(mapStatusUpdate);
        // %f prints six decimals; for example, a latitude of 39.9 shows as 39.900000.
        String strInfo = String.format("纬度：%f 经度：%f",
                result.getLocation().latitude, result.getLocation().longitude);
        Toast.makeText(SeekApplication.getInstance(), strInfo, Toast.LENGTH_LONG).show();


        
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A failed look-up (no network, no coordinates) has no location to mark.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
        LogUtil.d("detailmap", " onGetReverseGeoCodeResult   " + result.getAddress());
		// Clearing first means repeated results still leave a single marker.
		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(result.getLocation());
		baiduMap.setMapStatus(mapStatusUpdate);
	}
}
