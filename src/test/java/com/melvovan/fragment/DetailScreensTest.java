/*
 * Robolectric tests covering the merchant detail opened from a family scene list row, its phone
 * sheet, photo viewer, route plan and comment list, the recommendation detail opened from the home
 * tip, and survival of these screens across a recreate. Every screen is reached the way a user
 * would reach it. The app is launched, views are clicked, the intent the app starts is taken with
 * AppRun.nextStarted, and that intent is opened with AppRun.open. The static helpers are shared
 * with the other detail tests. They wait on the looper with a 15 s limit, match rows by text, send
 * synthetic drags, and query the stub server over HTTP so screen contents can be compared with
 * server data.
 */
package com.melvovan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.activity.DetailActivity;
import com.rentevel.melvovan.activity.LoginActivity;
import com.rentevel.melvovan.activity.PicViewerActivity;
import com.rentevel.melvovan.activity.TerminalActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The merchant detail opened from a scene list row, its photo viewer, route plan and
 * comment list, and the recommendation detail opened from the home screen's tip. The helpers here
 * serve the other detail tests too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h3000dp")
public class DetailScreensTest {

	@Before
	public void server() {
		// Each test starts the stub server before it launches the app.
		StubServer.start();
	}

	@Test
	public void merchantDetailShowsItsRowsAndActions() throws Exception {
		Activity detail = merchantDetail("胡同小馆/东城区南锣鼓巷18号");
		assertEquals("胡同小馆", text(detail, R.id.title_content));
		List<String> rows = AppRun.texts(detail.findViewById(R.id.listview));
		assertTrue(rows.toString(), rows.containsAll(List.of("1/3", "小吃货", "老北京家常味", "东城区南锣鼓巷18号", "有包间", "京菜",
				"10:00-22:00", "80元", "推开木门就是四合院，炸酱面和麻酱烧饼是必点。", "逛完南锣，隔壁的院子咖啡也值得坐坐。")));
		List<String> comments = comments(0, 1);
		assertTrue(rows.contains(comments.size() + "条评论"));
		// The detail shows up to three of the newest comments; with 5 comments the first 3 must
		// appear, and with 2 comments both must appear.
		assertTrue(rows.containsAll(comments.subList(0, Math.min(3, comments.size()))));
		BaiduMap map = ((MapView) detail.findViewById(R.id.mapview)).getMap();
		// The map gets its single marker only after loading, so the test waits before reading the
		// overlay.
		waitFor(() -> map.getOverlays().size() == 1);
		LatLng marker = ((MarkerOptions) map.getOverlays().get(0)).position;
		assertEquals(39.9372, marker.latitude, 1e-4);
		assertEquals(116.4032, marker.longitude, 1e-4);

		detail.findViewById(R.id.phonecall).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The phone action opens a sheet, and its row carries the number that the tel: intent must
		// contain.
		View call = row(sheet.findViewById(R.id.container), "拨打电话 010-64001234");
		call.performClick();
		assertEquals("tel:010-64001234", AppRun.nextStarted(5000).getDataString());

		detail.findViewById(R.id.comment_layout).performClick();
		Intent list = AppRun.nextStarted(5000);
		assertEquals(CommentListFragment.class.getName(), list.getStringExtra("fragment"));
		// Type 0 with id 1 names this merchant as the comment target, and the server queries in
		// these tests use the same pair.
		assertEquals(0, list.getIntExtra("targettype", -1));
		assertEquals(1, list.getIntExtra("targetid", -1));

		detail.findViewById(R.id.bottomview).findViewById(R.id.position).performClick();
		assertRouteTo(AppRun.open(AppRun.nextStarted(5000)), 39.9372, 116.4032);
	}

	@Test
	public void photoViewerPagesTheMerchantsPhotos() throws Exception {
		Activity detail = merchantDetail("胡同小馆/东城区南锣鼓巷18号");
		row(detail.findViewById(R.id.listview), "1/3").performClick();
		Activity viewer = AppRun.open(AppRun.nextStarted(5000));
		ViewPager pager = viewer.findViewById(R.id.viewpager);
		assertEquals("1/3", text(viewer, R.id.title_content));
		waitFor(() -> photoShown(pager));
		// A leftward drag of 300 px turns the pager to the second photo, and the title follows.
		drag(pager, -300, 0);
		assertEquals("2/3", text(viewer, R.id.title_content));
		waitFor(() -> photoShown(pager));
	}

	@Test
	public void routePlanFromTheMapCard() throws Exception {
		Activity detail = merchantDetail("胡同小馆/东城区南锣鼓巷18号");
		row(detail.findViewById(R.id.listview), "东城区南锣鼓巷18号").performClick();
		Activity plan = AppRun.open(AppRun.nextStarted(5000));
		assertRouteTo(plan, 39.9372, 116.4032);
		plan.findViewById(R.id.route).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message checked here is the one shown when the Baidu Maps app is missing, and
		// confirming it must start an ACTION_VIEW intent.
		assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !dialog.isShowing());
		assertEquals(Intent.ACTION_VIEW, AppRun.nextStarted(5000).getAction());
	}

	@Test
	public void commentListFromTheCountRowPostsAComment() throws Exception {
		signIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		Activity list = commentList("胡同小馆/东城区南锣鼓巷18号");
		assertEquals("胡同小馆", text(list, R.id.title_content));
		row(list.findViewById(R.id.listview), comments(0, 1).get(0));
		// nanoTime makes the text unique, so the newest comment on the server can only be the one
		// this test posted.
		String text = "好吃 " + System.nanoTime();
		((EditText) list.findViewById(R.id.comment_edit)).setText(text);
		list.findViewById(R.id.send).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, comments(0, 1).get(0));
		// A downward pull refreshes the list, which must then show the posted comment.
		drag(list.findViewById(R.id.pullToRefreshView1), 0, 800);
		row(list.findViewById(R.id.listview), text);
	}

	@Test
	public void recommendationDetailFromTheHomeTip() throws Exception {
		home().findViewById(R.id.bottomtips).performClick();
		Activity detail = AppRun.open(AppRun.nextStarted(5000));
		assertEquals("本周精选：胡同里的老味道", text(detail, R.id.title_content));
		ListView list = detail.findViewById(R.id.listview);
		row(list, "人均：80元");
		List<String> comments = comments(1, 1);
		List<String> rows = AppRun.texts(list);
		assertTrue(rows.toString(), rows.containsAll(List.of("南锣鼓巷的胡同小馆，炸酱面地道。", "胡同小馆", "时间：10:00-22:00",
				"王府井的老井涮肉，铜锅一开就是冬天。", "后海边的船宴，适合带家人。", comments.size() + "条评论")));
		assertTrue(rows.containsAll(comments.subList(0, Math.min(3, comments.size()))));
		detail.findViewById(R.id.comment_layout).performClick();
		Intent intent = AppRun.nextStarted(5000);
		// A recommendation's comments use target type 1, while a merchant's use type 0.
		assertEquals(1, intent.getIntExtra("targettype", -1));
		assertEquals(1, intent.getIntExtra("targetid", -1));
		row(AppRun.open(intent).findViewById(R.id.listview), comments.get(0));
	}

	@Test
	public void merchantWithoutSpecialityShowsItsDetail() throws Exception {
		Intent intent = detailIntent("胡同小馆/东城区南锣鼓巷18号");
		JSONObject merchant = new JSONObject(intent.getStringExtra("merchantJson"));
		// Removing the speciality key from the merchant JSON extra checks that the detail still
		// builds its rows without it.
		merchant.remove("speciality");
		Activity detail = AppRun.open(intent.putExtra("merchantJson", merchant.toString()));
		row(detail.findViewById(R.id.listview), "1/3");
	}

	/** A recreate (a turn of the device) of the detail, its photo viewer and its comment list. */
	@Test
	public void detailScreensOutliveARecreate() throws Exception {
		ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, detailIntent("胡同小馆/东城区南锣鼓巷18号")).setup();
		// The count row's text ends in 条评论 whatever the count is, so it is matched by suffix.
		row(detail.get().findViewById(R.id.listview), "条评论", true);
		detail.recreate();
		ListView rows = detail.get().findViewById(R.id.listview);
		row(rows, "条评论", true);
		// After the recreate exactly one fragment must be attached, so a second copy was not added
		// on top of the restored one.
		assertEquals(1, detail.get().getFragmentManager().getFragments().size());

		row(rows, "1/3").performClick();
		ActivityController<PicViewerActivity> viewer = Robolectric.buildActivity(PicViewerActivity.class, AppRun.nextStarted(5000)).setup();
		// The viewer is recreated straight after setup and must still show the first page and load
		// its photo.
		viewer.recreate();
		assertEquals("1/3", text(viewer.get(), R.id.title_content));
		waitFor(() -> photoShown(viewer.get().findViewById(R.id.viewpager)));

		row(rows, "条评论", true).findViewById(R.id.comment).performClick();
		ActivityController<TerminalActivity> list = Robolectric.buildActivity(TerminalActivity.class, AppRun.nextStarted(5000)).setup();
		row(list.get().findViewById(R.id.listview), comments(0, 1).get(0));
		list.recreate();
		row(list.get().findViewById(R.id.listview), comments(0, 1).get(0));
		assertEquals(1, list.get().getFragmentManager().getFragments().size());
	}

	static void waitFor(BooleanSupplier condition) {
		// Fails the test instead of returning false when the condition does not hold within 15 s.
		assertTrue(AppRun.waitFor(condition, 15000));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The launcher's screens up to the home screen, once it shows the location and the tip. */
	static Activity home() throws Exception {
		Activity main = AppRun.launch();
		// The city text and the visible tip are the sign that the home screen has finished
		// loading.
		waitFor(() -> text(main, R.id.locaiton_city).length() > 0
				&& main.findViewById(R.id.bottomtips).getVisibility() == View.VISIBLE);
		return main;
	}

	/** The family scene list from home and the detail intent that its row showing the text sends. */
	static Intent detailIntent(String rowText) throws Exception {
		// Each call launches the app again, so every test that uses this starts from a fresh home
		// screen.
		home().findViewById(R.id.family).performClick();
		Activity list = AppRun.open(AppRun.nextStarted(5000));
		row(list.findViewById(R.id.listview), rowText).performClick();
		return AppRun.nextStarted(5000);
	}

	/** The merchant detail from the family scene list's row showing the text, once it shows its rows. */
	static Activity merchantDetail(String rowText) throws Exception {
		Activity detail = AppRun.open(detailIntent(rowText));
		row(detail.findViewById(R.id.listview), "条评论", true);
		return detail;
	}

	/** The comment list that the merchant detail's comment count row opens. */
	static Activity commentList(String rowText) throws Exception {
		Activity detail = merchantDetail(rowText);
		// The click goes to the count row's comment child, not to the row itself.
		row(detail.findViewById(R.id.listview), "条评论", true).findViewById(R.id.comment).performClick();
		return AppRun.open(AppRun.nextStarted(5000));
	}

	static View row(View parent, String text) {
		return row(parent, text, false);
	}

	/** The child of parent showing the text (or a text ending in it), once it shows. */
	static View row(View parent, String text, boolean ending) {
		android.view.ViewGroup group = (android.view.ViewGroup) parent;
		// A one-slot array lets the lambda hand the matched child back, since lambdas cannot
		// assign local variables.
		View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < group.getChildCount(); i++)
				for (String t : AppRun.texts(group.getChildAt(i)))
					if (ending ? t.endsWith(text) : t.equals(text))
						return (found[0] = group.getChildAt(i)) != null;
			return false;
		});
		return found[0];
	}

	/** Signs in the way the screen that intent opens offers: its Weibo button. */
	static void signIn(Intent login) throws Exception {
		Activity activity = AppRun.open(login);
		activity.findViewById(R.id.weibo_login_btn).performClick();
		waitFor(activity::isFinishing);
	}

	/** A finger moved by dx, dy across the view. */
	static void drag(View view, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		// The path is centred on the view; for example, dx = -300 on a 480 px view runs x from 390
		// to 90. A downward drag starts 10 px from the top so a pull-to-refresh sees a pull from
		// the top.
		float x = view.getWidth() / 2f - dx / 2, y = dy > 0 ? 10 : view.getHeight() / 2f - dy / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves 10 ms apart, followed by the up event at 120 ms, make the gesture a drag
		// instead of a tap.
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		// A zero timeout still idles the main looper once, so work posted by the gesture runs
		// before the caller continues.
		AppRun.waitFor(() -> true, 0);
	}

	static boolean photoShown(ViewPager pager) {
		View page = pager.getChildAt(0);
		// The photo counts as shown only once the first page holds a BitmapDrawable whose bitmap
		// is 96 px wide.
		return page instanceof ImageView && ((ImageView) page).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap().getWidth() == 96;
	}

	/** The route drawn on the plan's map runs from the device's position to the given place. */
	static void assertRouteTo(Activity plan, double latitude, double longitude) {
		BaiduMap map = ((MapView) plan.findViewById(R.id.mapview)).getMap();
		waitFor(() -> !map.getOverlays().isEmpty());
		List<LatLng> route = ((PolylineOptions) map.getOverlays().get(0)).points;
		// The route's first point must match the device position that the stub.location system
		// properties supply, and its second point must be the destination.
		assertEquals(Double.parseDouble(System.getProperty("stub.location.latitude")), route.get(0).latitude, 1e-4);
		assertEquals(Double.parseDouble(System.getProperty("stub.location.longitude")), route.get(0).longitude, 1e-4);
		assertEquals(latitude, route.get(1).latitude, 1e-4);
		assertEquals(longitude, route.get(1).longitude, 1e-4);
	}

	/** The server's answer to a request its API takes. */
	static JsonObject api(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// For a status of 400 or above the error stream is read, so error bodies are parsed too
		// instead of throwing.
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** The contents of the target's comments on the server, newest first. */
	static List<String> comments(int type, int id) throws Exception {
		List<String> out = new ArrayList<>();
		// Each comment's content is read from the comments array of the commentList.do response
		// for the given type and id.
		for (JsonElement c : api("commentList.do", "{\"targetType\":" + type + ",\"targetId\":" + id + "}").getAsJsonArray("comments"))
			out.add(c.getAsJsonObject().get("content").getAsString());
		return out;
	}
}
