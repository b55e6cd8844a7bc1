/*
 * Exercises the place-wheel screen that drawer row 3 opens. It has a city, a district, a landmark
 * (road) and a style wheel, each showing its rows as children of the wheel's first child view.
 * Turning a wheel refills the wheels below it, and the confirm button finishes the screen and
 * starts the place list with the chosen ids as extras. Tests change the land tables through
 * LandConfigDBHandler and restore them in finally blocks. One test launches offline so the tables
 * stay empty, and the network is put back after every test.
 */
package com.rentevel.melvovan.activity;

import static com.rentevel.melvovan.activity.SceneListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.module.api.ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City;
import com.rentevel.melvovan.module.db.LandConfigDBHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The place wheels, opened from the drawer's entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PlaceWheelTest {

	@Before
	public void server() {
		StubServer.start();
	}

	@After
	public void online() {
		offline(false);
	}

	/** The drawer's entry for the wheels, from the main screen. */
	static SelectedWheelActivtiy openWheels(MainActivity main) throws Exception {
		tap((ListView) main.findViewById(R.id.left_drawer), 3);
		return follow();
	}

	/** The rows that a wheel shows. */
	static List<String> wheel(SelectedWheelActivtiy a, int id) {
		// Each wheel's first child holds one view per row; the texts of each row view are gathered
		// in row order.
		ViewGroup rows = (ViewGroup) ((ViewGroup) a.findViewById(id)).getChildAt(0);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++)
			out.addAll(AppRun.texts(rows.getChildAt(i)));
		return out;
	}

	/**
	 * Clicks the row view at the given position in the wheel, as the test's way of choosing that
	 * row.
	 */
	static void turn(SelectedWheelActivtiy a, int id, int row) {
		((ViewGroup) ((ViewGroup) a.findViewById(id)).getChildAt(0)).getChildAt(row).performClick();
	}

	@Test
	public void wheelsCascadeAndConfirmOpensThePlacesList() throws Exception {
		SelectedWheelActivtiy wheels = openWheels(startMain());
		assertEquals(Arrays.asList("北京"), wheel(wheels, R.id.city));
		// Before any turn, the road wheel lists the first district's landmarks; turning the
		// district to row 2 below replaces them.
		assertEquals(Arrays.asList("朝阳区", "东城区", "海淀区", "西城区"), wheel(wheels, R.id.district));
		assertEquals(Arrays.asList("三里屯", "国贸"), wheel(wheels, R.id.road));
		assertEquals(Arrays.asList("商务", "情侣", "家庭", "朋友"), wheel(wheels, R.id.style));
		turn(wheels, R.id.district, 2);
		assertEquals(Arrays.asList("五道口", "中关村"), wheel(wheels, R.id.road));
		turn(wheels, R.id.road, 1);
		turn(wheels, R.id.style, 2);
		wheels.findViewById(R.id.button).performClick();
		Intent intent = AppRun.nextStarted(5000);
		// The extra keys are read as the app spells them (provice, distract). Extras carry ids,
		// not row positions: district row 2 sends 3, road row 1 sends landmark 6, and style row 2
		// sends 3.
		assertEquals(1, intent.getIntExtra("provice", 0));
		assertEquals(1, intent.getIntExtra("city", 0));
		assertEquals(3, intent.getIntExtra("distract", 0));
		assertEquals(6, intent.getIntExtra("landmark", 0));
		assertEquals(3, intent.getIntExtra("style", 0));
		// Confirming finishes the wheel screen as well as starting the list.
		assertTrue(wheels.isFinishing());
		DelicacyListActivity list = AppRun.open(intent);
		assertRows(list.findViewById(R.id.listview), "本周精选：胡同里的老味道", "中关村小厨");
		assertEquals("家庭", text(list, R.id.title_text));
	}

	@Test
	public void anotherDistrictSendsItsOwnFirstLandmark() throws Exception {
		SelectedWheelActivtiy wheels = openWheels(startMain());
		// District row 1 is sent as id 2 together with its first landmark, id 3, without the road
		// wheel being turned.
		turn(wheels, R.id.district, 1);
		assertEquals(Arrays.asList("王府井", "南锣鼓巷"), wheel(wheels, R.id.road));
		wheels.findViewById(R.id.button).performClick();
		Intent intent = AppRun.nextStarted(5000);
		assertEquals(2, intent.getIntExtra("distract", 0));
		assertEquals(3, intent.getIntExtra("landmark", 0));
		assertRows(AppRun.open(intent).findViewById(R.id.listview), "商务宴请不踩雷", "园林素斋", "王府井烤鸭");
	}

	@Test
	public void aCityWithoutDistrictsEmptiesTheDistrictWheel() throws Exception {
		MainActivity main = startMain();
		LandConfigDBHandler places = LandConfigDBHandler.getInstance(main);
		City suburb = new City();
		// City 99 belongs to province 1 but has no districts in the tables; clearCache makes the
		// next read see the inserted row.
		suburb.id = 99;
		suburb.name = "北京郊区";
		suburb.belongsTo = 1;
		places.insertCityList(Arrays.asList(suburb));
		places.clearCache();
		try {
			SelectedWheelActivtiy wheels = openWheels(main);
			assertEquals(Arrays.asList("北京", "北京郊区"), wheel(wheels, R.id.city));
			turn(wheels, R.id.city, 1);
			assertEquals(Arrays.asList(), wheel(wheels, R.id.district));
			assertEquals(Arrays.asList(), wheel(wheels, R.id.road));
			wheels.findViewById(R.id.button).performClick();
			Intent intent = AppRun.nextStarted(5000);
			assertEquals(99, intent.getIntExtra("city", 0));
			// With nothing on the district or road wheels, the intent carries neither extra.
			assertFalse(intent.hasExtra("distract") || intent.hasExtra("landmark"));
		} finally {
			// The row is deleted by _id straight through the handler's private mDBHelper database,
			// then the cache is cleared so later tests read the tables without it.
			ReflectionHelpers.<SQLiteOpenHelper>getField(places, "mDBHelper").getWritableDatabase().delete("city", "_id = ?", new String[] {"99"});
			places.clearCache();
		}
	}

	@Test
	public void withoutPlaceDataTheWheelsSaySo() throws Exception {
		// a fresh install that starts offline: the place tables stay empty
		Object places = ReflectionHelpers.getStaticField(LandConfigDBHandler.class, "mInstance");
		ReflectionHelpers.setStaticField(LandConfigDBHandler.class, "mInstance", null);
		try {
			offline(true);
			Context app = RuntimeEnvironment.getApplication();
			// Opens the launcher activity the package manager names and follows it to the main
			// screen, rather than using AppRun.launch.
			AppRun.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
			SelectedWheelActivtiy wheels = openWheels(follow());
			// The wheel screen reports the failed data setup with a toast and shows an empty city
			// wheel.
			assertEquals("数据初始化失败", ShadowToast.getTextOfLatestToast());
			assertEquals(Arrays.asList(), wheel(wheels, R.id.city));
		} finally {
			ReflectionHelpers.setStaticField(LandConfigDBHandler.class, "mInstance", places);
		}
	}
}
