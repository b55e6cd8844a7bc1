/*
 * Baidu location callback for MainActivity. On a non-null fix it copies the city, street and
 * district into the activity and stops the location client. It then builds a handler message with
 * what 1001 and obj "index", whose bundle holds the city and a road string. Latitude and longitude
 * go onto SeekApplication. When the city code is all digits, the province and city records are
 * looked up through LandConfigDBHandler. The message is sent last, so the handler runs only after
 * those application fields are set.
 */
package com.rentevel.melvovan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.module.db.LandConfigDBHandler;

final class MainLocationListener implements BDLocationListener {
    @Override
    public final void onReceiveLocation(BDLocation bDLocation) {
        // A null location changes no fields and sends no message.
        if (bDLocation != null) {
            this.activity.city = bDLocation.getCity();
            // The street is stored in the activity's province field and reused below as part of
            // the road string.
            this.activity.province = bDLocation.getStreet();
            this.activity.district = bDLocation.getDistrict();
            Log.d("zxc", "  city " + this.activity.city + " road " + this.activity.province + " District" + this.activity.district);
            // Stopping the client here ends further updates from it after this fix.
            this.activity.locationClient.stop();
            MainActivity mainActivity = this.activity;
            Handler handler = mainActivity.getHandler();
            Message message = handler.obtainMessage();
            message.what = 1001;
            message.obj = "index";
            Bundle bundle = new Bundle();
            bundle.putString("city", this.activity.city);
            // For district "A" and street "B", road is "A B". A null part is printed as "null" by
            // string concatenation.
            bundle.putString("road", this.activity.district + " " + this.activity.province);
            message.setData(bundle);
            String province = bDLocation.getProvince();
            SeekApplication.getInstance().latitude = bDLocation.getLatitude();
            SeekApplication.getInstance().longitude = bDLocation.getLongitude();
            // A digits-only code is required because it is parsed with Integer.valueOf below.
            // Otherwise the application's province and city keep their previous values.
            if (bDLocation != null && bDLocation.getCityCode() != null && TextUtils.isDigitsOnly(bDLocation.getCityCode())) {
                // The province name from the fix is passed through
                // MainActivity.normalizeProvinceName before the lookup by name.
                SeekApplication.getInstance().province = LandConfigDBHandler.getInstance(SeekApplication.getInstance()).getProvinceByName(MainActivity.normalizeProvinceName(province));
                // The city is replaced only if the province lookup succeeded.
                if (SeekApplication.getInstance().province != null) {
                    // The city is looked up by the numeric Baidu city code, limited to the found
                    // province's id.
                    SeekApplication.getInstance().city = LandConfigDBHandler.getInstance(SeekApplication.getInstance()).getCityByBaiduCode(Integer.valueOf(bDLocation.getCityCode()), SeekApplication.getInstance().province.id);
                }
            }
            handler.sendMessage(message);
        }
    }

    MainLocationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
