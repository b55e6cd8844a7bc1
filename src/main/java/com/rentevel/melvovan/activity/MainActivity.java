/*
 * Main drawer screen: a header with the user's name and avatar, five drawer entries of which only
 * the first has a fragment, and a location client started in onCreate that reports to
 * MainLocationListener and stops in onDestroy. onDrawerClosed refreshes the header from
 * LoginManager and LoginPreferences, and onItemClick logs an analytics event and opens the
 * matching activity.
 */
package com.rentevel.melvovan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.SlideDrawActivity;
import com.rentevel.melvovan.common.login.LoginManager;
import com.rentevel.melvovan.common.login.LoginPreferences;
import com.rentevel.melvovan.common.util.BitmapUtil;
import com.melvovan.fragment.MainFragment;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends SlideDrawActivity {
	LocationClient locationClient;
	String province;
	String city;
	String district;

	// Strips the city and province suffixes from a place name
	static String normalizeProvinceName(String name) {
		// Removes every 市 and 省 wherever it appears, so "广东省" becomes "广东"; null or empty input
		// gives "" rather than null.
		return !TextUtils.isEmpty(name) ? name.replace("市", "").replace("省", "")
				: "";
	}

	public final void startLocation() {
		// Uses the client and options built in onCreate, so it must not run before onCreate.
		locationClient.start();
	}

	/**
	 * Field initializers run before onCreate, so the listener exists when onCreate registers it.
	 */
	private BDLocationListener locationListener = new MainLocationListener(
			this);

	private View headerView;

	private ImageView avatarImage;

	private TextView usernameView;

	@Override
	public final void openDrawer() {
		super.openDrawer();
	}

	@Override
	public final void onDrawerClosed() {
		// Views are looked up once and cached; headerView is set in onCreate, so this needs
		// onCreate to have run.
		if (avatarImage == null) {
			avatarImage = (ImageView) headerView
					.findViewById(R.id.avator_image);
		}

		if (usernameView == null) {
			usernameView = (TextView) headerView.findViewById(R.id.username);
		}

		if (LoginManager.getInstance().isLoggedIn()) {
			LoginManager.getInstance().getQqHelper();
			usernameView.setText(LoginPreferences.getNickname(this));

			Bitmap rawBitmap = BitmapFactory.decodeFile(LoginPreferences
					.getAvatarFilePath());
			// The circle copy is made before the source is recycled, since the source is not read
			// again.
			Bitmap circleBitmap = BitmapUtil.toCircleBitmap(rawBitmap);
			// No bitmap while the avatar file is not downloaded yet or was deleted.
			if (rawBitmap != null) {
				rawBitmap.recycle();
			}
			avatarImage.setImageBitmap(circleBitmap);
		} else {
			// Logged out: the header falls back to placeholder text and the default contact
			// drawable.
			usernameView.setText("姓名");
			avatarImage.setImageResource(R.drawable.comment_contact);
		}
	}

	@Override
	public final void closeDrawer() {
		super.closeDrawer();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		headerView = LayoutInflater.from(this).inflate(R.layout.headerlayout,
				null);
		addHeaderView(headerView);

		// Only the first entry has a fragment class; the other four pass null and an empty tag.
		addFragment(MainFragment.class, "首页", "index");
		addFragment(null, "发现", "");
		addFragment(null, "搜索", "");
		addFragment(null, "收藏", "");
		addFragment(null, "设置", "");

		selectDefaultItem();
		refreshDrawer();

		headerView.setOnClickListener(new MainUserClickListener(this));

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// Asks for a fix every 5000 ms, with address and direction, in bd09ll coordinates.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
	}

	@Override
	protected void onDestroy() {
		// Updates started in onCreate end with the activity.
		locationClient.stop();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d("click", "position " + position);
		super.onItemClick(parent, view, position, id);
		// The base class handles the click first. Position 0 only logs an event, position 1 has no
		// case, and 2 to 5 each log an event and open their own activity.
		switch (position) {
		case 0:
			MobclickAgent.onEvent(this, "A07-0002");
			break;
		case 2:
			MobclickAgent.onEvent(this, "A07-0003");

			Intent i = new Intent();
			i.setClass(this, DiscoveryListActivity.class);
			startActivity(i);
			break;
		case 3:
			MobclickAgent.onEvent(this, "A07-0004");

			i = new Intent();
			i.setClass(this, SelectedWheelActivtiy.class);
			startActivity(i);
			break;
		case 4:
			MobclickAgent.onEvent(this, "A07-0005");

			i = new Intent();
			i.setClass(this, MutilyButtonDelicacyListActivity.class);
			startActivity(i);
			break;
		case 5:
			MobclickAgent.onEvent(this, "A07-0008");

			i = new Intent();
			i.setClass(this, SettingActivity.class);
			startActivity(i);
			break;
		}
	}
}
