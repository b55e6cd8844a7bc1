/*
 * Checks the main screen and the screens it reaches under Robolectric, with the stub server
 * started before each test and the stub location put back to Beijing after it. The stub location
 * is read from the stub.location system properties: place changes them, and the next location fix
 * picks up the new values into SeekApplication. That fix can come from a pull on the home screen
 * or from a direct MainLocationListener call. Started screens are caught through
 * AppRun.nextStarted or the shadow's next started activity. layout gives the window a fixed size,
 * so the hand-built touch events land on real rows.
 */
package com.rentevel.melvovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.common.login.LoginManager;
import com.rentevel.melvovan.push.PushService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The home screen, the drawer, the discover list, the other screens, and the location's lookups. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
	private Context app;

	@Before
	public void setUp() {
		StubServer.start();
		// The application context, used to build explicit intents and to reach the package
		// manager.
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void restoreLocation() {
		// System properties outlive a test, so the starting place is set again; otherwise a test
		// that moved the user would start the next test elsewhere.
		place("北京市", "北京市", "131");
	}

	private static void place(String province, String city, String cityCode) {
		System.setProperty("stub.location.province", province);
		System.setProperty("stub.location.city", city);
		System.setProperty("stub.location.citycode", cityCode);
	}

	/** Launches the app and opens what the splash starts once the config is stored. */
	private MainActivity openMain() throws Exception {
		MainActivity main = AppRun.launch();
		// Waiting for the starting city name keeps every test after the splash has stored the
		// config and the main screen has shown its first location.
		assertTrue(AppRun.waitFor(() -> texts(main).contains("北京市"), 5000));
		return main;
	}

	private static List<String> texts(Activity a) {
		return AppRun.texts(a.getWindow().getDecorView());
	}

	private static Intent click(View v) {
		assertTrue(v.performClick());
		// performClick must report a handling listener; the intent that the click started is then
		// polled for up to 5 seconds.
		return AppRun.nextStarted(5000);
	}

	private static String opened(Intent intent) {
		return intent.getComponent().getClassName();
	}

	private static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		// Measures and lays out the whole window at exactly 480 by 800, so getLocationInWindow
		// returns real positions for the touch events built below.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/** A finger put on the given row of the pull view and drawn down 300 pixels. */
	private static void pull(View pullView, View row) {
		int[] at = new int[2], rowAt = new int[2];
		pullView.getLocationInWindow(at);
		row.getLocationInWindow(rowAt);
		// Event coordinates are relative to the pull view, so the row's window position minus the
		// view's, plus 5 pixels, lands just inside the row. For example, a view at y 100 and a row
		// at y 160 give y 65.
		float x = rowAt[0] - at[0] + 5, y = rowAt[1] - at[1] + 5;
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// Events are 20 ms apart. The down is at y, and both moves and the up are at y + 300, so
		// the first move makes the whole pull and the finger lifts where it stopped.
		for (int i = 0; i < actions.length; i++)
			pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, y + (i == 0 ? 0 : 300), 0));
	}

	@Test
	public void homeShowsPlaceAndTipAndLocatesAgainOnPull() throws Exception {
		MainActivity main = openMain();
		assertTrue(texts(main).contains("海淀区 中关村大街"));
		SeekApplication seek = SeekApplication.getInstance();
		// The stub fix's coordinates must reach SeekApplication unchanged, hence the tiny
		// tolerance.
		assertEquals(39.9834, seek.latitude, 1e-9);
		assertEquals(116.3162, seek.longitude, 1e-9);
		assertEquals("北京", seek.province.name);
		assertEquals("北京", seek.city.name);
		TextView tip = main.findViewById(R.id.bottomtips);
		assertTrue(AppRun.waitFor(() -> tip.getVisibility() == View.VISIBLE, 5000));
		// The tip links to a recommendation: detail_type 2, with the tip's text as both the title
		// extra and the JSON title.
		Intent detail = click(tip);
		assertEquals(DetailActivity.class.getName(), opened(detail));
		assertEquals(2, detail.getIntExtra("detail_type", 0));
		assertEquals(tip.getText().toString(), detail.getStringExtra("title"));
		assertEquals(tip.getText().toString(), new JSONObject(detail.getStringExtra("recommendationJson")).getString("title"));

		// The next fix will report Shenzhen; it only reaches the app through a new location
		// request, which the second pull below makes.
		place("广东省", "深圳市", "340");
		layout(main);
		// a finger drawn down 40 pixels and then above where it started pulls the content no further
		View pullView = main.findViewById(R.id.refreshview), row = main.findViewById(R.id.business);
		int[] at = new int[2], before = new int[2], after = new int[2];
		pullView.getLocationInWindow(at);
		row.getLocationInWindow(before);
		float x = before[0] - at[0] + 5, y = before[1] - at[1] + 5;
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Offsets per event: down at y, move to y + 40, move to y - 10, up at y - 10. The
			// row's position is read after the second move, while the finger is still down.
			pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, y + (i == 1 ? 40 : i > 1 ? -10 : 0), 0));
			if (i == 2)
				row.getLocationInWindow(after);
		}
		// The row may sit at most 20 pixels below where it began, so moving back above the start
		// takes back the pull instead of holding it at 40.
		assertTrue(after[1] - before[1] <= 20);
		pull(pullView, row);
		// This pull asks for a new fix; the new city is shown, and SeekApplication gets the
		// province and city names without their suffixes.
		assertTrue(AppRun.waitFor(() -> texts(main).contains("深圳市"), 5000));
		assertEquals("广东", seek.province.name);
		assertEquals("深圳", seek.city.name);
	}

	@Test
	public void drawerOpensLoginUserInfoAndEntries() throws Exception {
		MainActivity main = openMain();
		ListView drawer = main.findViewById(R.id.left_drawer);
		ListAdapter rows = drawer.getAdapter();
		List<String> labels = new ArrayList<>();
		// Row 0 is the header (the user row), so the entry labels start at row 1.
		for (int i = 1; i < rows.getCount(); i++)
			labels.add(((TextView) rows.getView(i, null, drawer)).getText().toString());
		assertEquals(Arrays.asList("首页", "发现", "搜索", "收藏", "设置"), labels);

		// Indexed like the drawer rows. null means the row starts nothing: row 0 is the header,
		// tested separately, and row 1, home, stays on the main screen.
		Class<?>[] entries = { null, null, DiscoveryListActivity.class, SelectedWheelActivtiy.class,
				MutilyButtonDelicacyListActivity.class, SettingActivity.class };
		for (int i = 1; i < entries.length; i++) {
			main.findViewById(R.id.leftbtn).performClick();
			assertEquals(View.VISIBLE, drawer.getVisibility());
			// Each pick must close the drawer, whatever it starts.
			drawer.performItemClick(rows.getView(i, null, drawer), i, i);
			assertEquals(View.GONE, drawer.getVisibility());
			Intent next = shadowOf(main).getNextStartedActivity();
			// getNextStartedActivity consumes the intent it returns, so each row is checked only
			// against what its own pick started; a null means home started nothing.
			assertEquals(entries[i] == null ? null : entries[i].getName(), next == null ? null : opened(next));
		}
		assertTrue(texts(main).contains("Business"));
		// the header row picked in the list, as a key press on it does, keeps the home screen
		main.findViewById(R.id.leftbtn).performClick();
		drawer.performItemClick(rows.getView(0, null, drawer), 0, 0);
		assertTrue(texts(main).contains("Business"));
		main.closeDrawer();

		// Clicking the header row signs a guest in. After sign-in, the same header opens the user
		// info screen and closes the drawer.
		View header = rows.getView(0, null, drawer);
		main.findViewById(R.id.leftbtn).performClick();
		Intent login = click(header);
		assertEquals(LoginActivity.class.getName(), opened(login));
		Activity loginScreen = AppRun.open(login);
		loginScreen.findViewById(R.id.weibo_login_btn).performClick();
		// Waits for both conditions: the login manager reports a user, and the sign-in screen is
		// finishing.
		assertTrue(AppRun.waitFor(() -> LoginManager.getInstance().isLoggedIn() && loginScreen.isFinishing(), 5000));

		main.findViewById(R.id.leftbtn).performClick();
		assertEquals(UserInfoActivity.class.getName(), opened(click(header)));
		assertEquals(View.GONE, drawer.getVisibility());
	}

	@Test
	public void discoverListShowsRecommendationsAndRowOpensDetail() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.leftbtn).performClick();
		ListView drawer = main.findViewById(R.id.left_drawer);
		// Row 2 is the discover entry; no row view is passed, only its position.
		drawer.performItemClick(null, 2, 2);
		Activity discover = AppRun.open(AppRun.nextStarted(5000));
		assertTrue(texts(discover).contains("发现"));
		ListView list = discover.findViewById(R.id.listview);
		assertTrue(AppRun.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null, 5000));
		List<String> titles = new ArrayList<>();
		View first = null;
		// Rows are built from the adapter rather than read from laid-out children, so every
		// recommendation is read even if it lies off screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			first = first == null ? row : first;
			titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
		}
		// Both lists are sorted before comparing, so only which titles appear is checked, not the
		// server's order.
		titles.sort(null);
		List<String> expected = new ArrayList<>(Arrays.asList("本周精选：胡同里的老味道", "约会餐厅指南", "商务宴请不踩雷", "深夜食堂", "周末带娃吃什么"));
		expected.sort(null);
		assertEquals(expected, titles);

		// The first built row is tapped; its title must reach the detail screen both as the title
		// extra and inside recommendationJson.
		Intent detail = click(first);
		assertEquals(DetailActivity.class.getName(), opened(detail));
		assertEquals(2, detail.getIntExtra("detail_type", 0));
		String title = ((TextView) first.findViewById(R.id.title)).getText().toString();
		assertEquals(title, detail.getStringExtra("title"));
		assertEquals(title, new JSONObject(detail.getStringExtra("recommendationJson")).getString("title"));
	}

	@Test
	public void remainingScreensOpenAndPushServiceIsRegistered() throws Exception {
		for (Class<?> screen : new Class<?>[] { TestActivity.class, HomeActivity.class,
				com.rentevel.melvovan.base.LocationActivity.class }) {
			Activity a = AppRun.open(new Intent(app, screen));
			// The screen's simple name is the failure message, so a screen that finishes during
			// start is named.
			assertTrue(screen.getSimpleName(), !a.isFinishing());
		}
		ActivityController<SellerListActivity> sellers = Robolectric.buildActivity(SellerListActivity.class,
				new Intent(app, SellerListActivity.class).putExtra("keyword", "商务")).setup();
		// The keyword extra becomes the seller list's title.
		assertEquals("商务", ((TextView) sellers.get().findViewById(R.id.title_text)).getText().toString());
		ListView merchants = sellers.get().findViewById(R.id.listview);
		assertTrue(AppRun.waitFor(() -> merchants.getVisibility() == View.VISIBLE && merchants.getAdapter().getCount() > 0, 5000));
		// a turn of the device builds the list again
		sellers.recreate();
		ListView again = sellers.get().findViewById(R.id.listview);
		assertTrue(AppRun.waitFor(() -> again.getVisibility() == View.VISIBLE && again.getAdapter().getCount() > 0, 5000));
		// resolveService finds the push service only if the app's manifest declares it.
		assertNotNull(app.getPackageManager().resolveService(new Intent(app, PushService.class), 0));
	}

	/** The fix's province, without 省 or 市, names the province; its city code picks the city in it. */
	@Test
	public void locationLooksUpProvinceAndCityInLandTables() throws Exception {
		MainActivity main = openMain();
		SeekApplication seek = SeekApplication.getInstance();
		// The province suffix is dropped before the name is matched against the land tables.
		assertEquals("广东", MainActivity.normalizeProvinceName("广东省"));
		// A null name yields the empty string instead of throwing.
		assertEquals("", MainActivity.normalizeProvinceName(null));

		// a city code that is not all digits looks nothing up
		place("上海市", "上海市", "N/A");
		// An empty BDLocation is passed, yet the result follows the stub properties, so each case
		// sets the place first.
		new MainLocationListener(main).onReceiveLocation(new BDLocation());
		// The province is still Beijing from the first fix, showing that no lookup ran for the
		// non-numeric code.
		assertEquals("北京", seek.province.name);

		// a city code the province does not hold leaves no city
		place("上海市", "深圳市", "340");
		new MainLocationListener(main).onReceiveLocation(new BDLocation());
		assertEquals("上海", seek.province.name);
		// 340 is the code this file pairs with Shenzhen, a city outside Shanghai: the province is
		// found and the city cleared.
		assertNull(seek.city);

		// an unknown province is not found, and the city is left as it was
		place("西藏自治区", "拉萨市", "891");
		new MainLocationListener(main).onReceiveLocation(new BDLocation());
		// Both are null here; the city was already cleared in the step before.
		assertNull(seek.province);
		assertNull(seek.city);

		// a later fix (a pull-to-refresh) back at the start finds both again
		place("北京市", "北京市", "131");
		new MainLocationListener(main).onReceiveLocation(new BDLocation());
		assertEquals("北京", seek.province.name);
		assertEquals("北京", seek.city.name);
	}
}
