/*
 * Location picker of four wheels: city, district and landmark rows come from LandConfigDBHandler
 * queries chained by the parent row's id, and a fourth wheel offers four fixed style rows.
 * onCreate resolves a fixed province, loads its cities and seeds each lower level from the first
 * row above. After that, a(WheelView) updates the pick for a changed wheel; for city and district
 * it reloads the next list and calls itself on the next wheel. The selected fields hold the
 * current choice, not the wheels.
 */
package com.rentevel.melvovan.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.base.BaseActivity;
import com.rentevel.melvovan.common.log.LogUtil;
import com.rentevel.melvovan.module.api.ConfigAPI;
import com.rentevel.melvovan.module.db.LandConfigDBHandler;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

public class SelectedWheelActivtiy extends BaseActivity implements kankan.wheel.widget.b {
    /**
     * City wheel rows; when the city query throws, a single city that copies the province's id and
     * name is used instead.
     */
    private List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City> cities;
    /**
     * District and landmark rows for the current city and district; both are null until first
     * loaded and are replaced by a new list, never edited, whenever the level above changes.
     */
    private List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District> districts;
    private List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark> landmarks;
    /**
     * Style rows, built once in onCreate with ids 1 to 4 and never changed afterwards.
     */
    private List<WheelItem> styles;

    private WheelView cityWheel;
    private WheelView districtWheel;
    private WheelView roadWheel;
    private WheelView styleWheel;
    private TextView confirmButton;

    /**
     * Current pick of each level, package-private so other classes in this package can read them;
     * all stay null when the province lookup fails, and district or landmark is null when its
     * level has no rows.
     */
    ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City selectedCity;
    ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District selectedDistrict;
    ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark selectedLandmark;
    WheelItem selectedStyle;

    /**
     * One adapter class serves every wheel: it keeps the list it is given by reference and picks
     * each row's text by the item's type, so the activity installs a new adapter whenever a list
     * is replaced.
     */
    private final class WheelAdapter extends kankan.wheel.widget.adapters.AbstractWheelTextAdapter {
        private List items;
        protected WheelAdapter(Context context,List items) {
            super(context);
            this.items = items;
            b();
        }

        @Override
        public final int getItemsCount() {
            return items.size();
        }

        @Override
        public final View getItem(int pos, View convertView, ViewGroup parent) {
            String title;
            View view = null;
            if (items == null || items.size() == 0) {
                return view;
            }

            Object item = items.get(pos);
            LogUtil.d("selected","getView " + item.getClass().getSimpleName() + "   pos   " + pos);
            // An item of an unlisted type gets an empty title; the type tests below run in order,
            // and the first match supplies the name.
            title = "";
            if (item != null) {
                if (item instanceof ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Country) {
                    title = ((ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Country) item).name;
                    LogUtil.d("selected",""+((ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Country) item).name);
                } else if (item instanceof ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province) {
                    title = ((ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province) item).name;
                    LogUtil.d("selected",""+((ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province) item).name);
                } else if (item instanceof ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City) {
                    title = ((ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City) item).name;
                    LogUtil.d("selected",""+((ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City) item).name);
                } else if (item instanceof ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District) {
                    title = ((ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District) item).name;
                } else if (item instanceof ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark) {
                    title = ((ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark) item).name;
                } else if (item instanceof WheelItem) {
                    title = ((WheelItem) item).name;
                }
            }
            // The base class supplies the row view, and the title is written into its TextView
            // with id content, so the row layout must contain that view.
            view = super.getItem(pos, convertView, parent);
            TextView textView = (TextView) view.findViewById(R.id.content);
            textView.setText(title);
            return view;
        }

        @Override
        protected final CharSequence getItemText(int index) {
            return "" + items.get(index);
        }
    }
    final class WheelItem {
        int id;
        String name;
        public WheelItem(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Removes every 市 and 省 anywhere in the name before a lookup by name, for example 北京市 becomes
     * 北京; null or empty input gives an empty string.
     */
    private static String trimRegionSuffix(String name) {
        if(!TextUtils.isEmpty(name)) {
            return name.replace("市", "").replace("省", "");
        }
        return "";
    }

    /**
     * Updates the pick for the wheel passed in, which is matched by reference against the four
     * wheel fields; its current row is used as an index into that level's list, and an index
     * outside the list throws.
     */
    @Override
    public final void a(WheelView view) {
        int currentIndex = view.getCurrentItem();
        LogUtil.d("selected","Selected " + currentIndex + "  " + view.getClass().getSimpleName());
        if (view == cityWheel) {
            // A new city refills the district wheel, whose first row is current, and the picks
            // below follow that row; a level with no rows leaves no pick.
            selectedCity = cities.get(currentIndex);
            districts = LandConfigDBHandler.getInstance(this).getDistrictListById(selectedCity.id);
            districtWheel.setViewAdapter(new WheelAdapter(this, districts));
            a(districtWheel);
            LogUtil.d("selected"," City selected " + view.getCurrentItem());
        } else if (view == districtWheel){
            // An empty district list gives a null pick and an empty, not null, landmark list, so
            // the landmark branch's isEmpty check can run.
            selectedDistrict = districts.isEmpty() ? null : districts.get(currentIndex);
            landmarks = selectedDistrict == null ? new ArrayList<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark>()
                    : LandConfigDBHandler.getInstance(getApplicationContext()).getLandmarkListById(selectedDistrict.id);
            roadWheel.setViewAdapter(new WheelAdapter(this, landmarks));
            a(roadWheel);
            LogUtil.d("selected"," Distract selected " + view.getCurrentItem());
        } else if (view == roadWheel) {
            selectedLandmark = landmarks.isEmpty() ? null : landmarks.get(currentIndex);
            LogUtil.d("selected"," Landmark selected " + view.getCurrentItem());
        } else if (view == styleWheel) {
            selectedStyle = styles.get(currentIndex);
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.wheellayout1);

        cityWheel = (WheelView) findViewById(R.id.city);
        districtWheel = (WheelView) findViewById(R.id.district);
        roadWheel = (WheelView) findViewById(R.id.road);
        styleWheel = (WheelView) findViewById(R.id.style);
        confirmButton = (TextView) findViewById(R.id.button);

        confirmButton.setOnClickListener(new SelectedWheelConfirmListener(this));
        findViewById(R.id.colose).setOnClickListener(new SelectedWheelCloseListener(this));

        styles = new ArrayList<WheelItem>();
        styles.add(new WheelItem(1,"商务"));
        styles.add(new WheelItem(2,"情侣"));
        styles.add(new WheelItem(3,"家庭"));
        styles.add(new WheelItem(4,"朋友"));

        if(SeekApplication.getInstance().province != null) {
            LandConfigDBHandler.getInstance(SeekApplication.getInstance()).getProvinceByName( trimRegionSuffix(SeekApplication.getInstance().province.name));
        }
        // The province is looked up from the fixed name 北京市, trimmed to 北京, and on success it is
        // stored on the SeekApplication singleton.
        ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province province = LandConfigDBHandler.getInstance(SeekApplication.getInstance()).getProvinceByName(trimRegionSuffix("北京市"));

        // Without a province no wheel gets an adapter, not even the style wheel, and every pick
        // stays null.
        if (province == null) {
            Toast.makeText(this, "数据初始化失败", Toast.LENGTH_SHORT).show();
        } else {
            SeekApplication.getInstance().province = province;
            // For example, a province with id 1 and name 北京 whose city query throws yields one
            // city with id 1 and name 北京, so the district query then runs with the province's id.
            try {
                cities = LandConfigDBHandler.getInstance(this).getCityListById(province.id);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("error"," " + e);
                cities = new ArrayList<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City>();
                ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City virtualCity = new ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City();
                virtualCity.id = province.id;
                virtualCity.name = province.name;
                cities.add(virtualCity);
            }
            cityWheel.setViewAdapter(new WheelAdapter(this, cities));
            cityWheel.a(this);
            districtWheel.a(this);
            roadWheel.a(this);
            styleWheel.a(this);

            // The initial picks below are read straight from the database rather than through
            // a(WheelView), each level only when the level above has rows; an empty city list
            // leaves districts null, which the next check covers.
            cityWheel.setCurrentItem(0);

            if(cities.size() > 0) {
                selectedCity = cities.get(0);
                districts = LandConfigDBHandler.getInstance(this).getDistrictListById(selectedCity.id);
                districtWheel.setViewAdapter(new WheelAdapter(this, districts));
            }

            if (districts != null && districts.size() > 0) {
                selectedDistrict = districts.get(0);
                landmarks = LandConfigDBHandler.getInstance(getApplicationContext()).getLandmarkListById(selectedDistrict.id);
                roadWheel.setViewAdapter(new WheelAdapter(this, landmarks));
            }
            if (landmarks != null && landmarks.size() > 0) {
                selectedLandmark = landmarks.get(0);
            }

            // With the four fixed styles this branch always runs, so the style pick starts as id
            // 1.
            if (styles.size() > 0) {
                selectedStyle = styles.get(0);
                styleWheel.setViewAdapter(new WheelAdapter(this, styles));
            }
        }
    }
}
