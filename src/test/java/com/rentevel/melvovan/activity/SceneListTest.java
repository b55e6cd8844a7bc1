/*
 * Tests the scene lists (DelicacyListActivity) opened from the main screen's style buttons, and
 * supplies helpers that the other activity tests import statically. The network is steered by
 * system proxy properties. offline points HTTP at a proxy that nothing answers, reply at a local
 * server returning one fixed body, and cutOff at a socket that never answers; each state lasts
 * until offline(false), which every @After calls. Other helpers read shown rows, tap, scroll, pull
 * and wait on the app's network pool.
 */
package com.rentevel.melvovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/** The scene lists, with their filters, paging, refresh and error pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SceneListTest {

	@Before
	public void server() {
		StubServer.start();
	}

	@After
	public void online() {
		offline(false);
	}

	/** Starts the app from its launcher; returns the main screen once it shows the location. */
	static MainActivity startMain() throws Exception {
		MainActivity a = AppRun.launch();
		TextView city = a.findViewById(R.id.locaiton_city);
		// locaiton_city is the layout id as it is spelled. Waiting until it has text keeps callers
		// after the first location has been shown.
		assertTrue(AppRun.waitFor(() -> city.length() > 0, 10000));
		return a;
	}

	/** Opens the next activity that the app starts. */
	static <T extends Activity> T follow() throws Exception {
		// The activity type is inferred from the caller's assignment and is not checked here.
		return AppRun.open(AppRun.nextStarted(5000));
	}

	/** Makes the network fail (a proxy that nothing answers), or work again. */
	public static void offline(boolean off) {
		if (off) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "1");
		} else {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			// Coming back online also stops any server that reply started.
			if (replier != null)
				replier.stop(0);
		}
	}

	private static HttpServer replier;

	/** Until online again, a proxy answers every request with this body in place of the server. */
	public static void reply(String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		replier = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		replier.createContext("/", ex -> {
			// For HttpServer a length of -1 means no body, while 0 would mean a chunked body of
			// unknown length; that is why the empty reply sends -1.
			ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		replier.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + replier.getAddress().getPort());
	}

	/**
	 * Runs the action while the app's requests wait at a proxy that never answers, then cuts them off;
	 * returns what the threads left uncaught meanwhile.
	 */
	static List<Throwable> cutOff(Runnable action) throws IOException {
		// Synchronized, because uncaught exceptions are reported on the app's worker threads. The
		// previous default handler is restored in finally.
		List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<>());
		Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		// Connections queue in the socket's backlog of 50 but are never accepted, so requests
		// through this proxy hang until it closes.
		try (ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + held.getLocalPort());
			action.run();
			// Closing the socket makes the waiting requests fail; awaitRequest returns once the
			// network pool has finished the tasks they ran in.
			awaitRequest(() -> {
				try {
					held.close();
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			});
			// a thread that dies reports it just after its task ends
			AppRun.waitFor(() -> !uncaught.isEmpty(), 1000);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(was);
			offline(false);
		}
		return uncaught;
	}

	/** Starts the app with the user at the given province, city and city code. */
	static MainActivity startMainAt(String... place) throws Exception {
		String[] keys = {"province", "city", "citycode"}, was = new String[3];
		// setProperty returns each previous value, which is kept so the finally block can restore
		// it.
		for (int i = 0; i < 3; i++)
			was[i] = System.setProperty("stub.location." + keys[i], place[i]);
		try {
			return startMain();
		} finally {
			// Restores the previous values after the main screen has shown the location, so only
			// this launch starts at the given place.
			for (int i = 0; i < 3; i++)
				System.setProperty("stub.location." + keys[i], was[i]);
		}
	}

	/** The business scene's rows in the server's order: its banner, then its twelve Beijing merchants. */
	static final List<String> BUSINESS = Arrays.asList("商务宴请不踩雷", "云顶会所", "国贸食堂", "星空西餐厅", "园林素斋", "中关村小厨",
			"王府井烤鸭", "三里屯牛排馆", "什刹海茶苑", "五道口川味馆", "中关村粤宴", "国贸日料", "南锣私房菜");

	/** Per shown row: a merchant's name, else the title it shows (a banner's or a recommendation's). */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		// Footer views such as the load-more row are excluded by stopping at the adapter count
		// minus the footers.
		int end = list.getAdapter().getCount() - list.getFooterViewsCount();
		// Only children on screen are read, counting from the first visible position; the class's
		// h2000dp qualifier gives a tall screen for whole pages.
		for (int i = 0; i < list.getChildCount() && list.getFirstVisiblePosition() + i < end; i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.position);
			// Merchant rows show their name in the position view; banner and recommendation rows
			// fall back to the title view.
			name = name != null ? name : list.getChildAt(i).findViewById(R.id.title);
			// a row being rebuilt may show neither yet
			out.add(name == null ? "" : name.getText().toString().split("/")[0]);
		}
		return out;
	}

	static void assertRows(ListView list, String... rows) {
		assertRows(list, Arrays.asList(rows));
	}

	/** Waits until the list shows these rows. */
	static void assertRows(ListView list, List<String> rows) {
		// The wait's result is ignored; the assertEquals after it reports the rows actually shown
		// when the 10 seconds run out.
		AppRun.waitFor(() -> list.isShown() && rows(list).equals(rows), 10000);
		assertEquals(rows, rows(list));
	}

	/** Taps the row at position, as a finger on a laid-out row does. */
	static void tap(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// A row with its own click listener handles the click itself; other rows go through the
		// list's item click, as a tap on a laid-out row would.
		if (row.hasOnClickListeners())
			row.performClick();
		else
			list.performItemClick(row, position, position);
	}

	/** Flings the list to its last row, where the fling ends. */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		// setSelection jumps to the last row; the wait lets the list lay out with that row visible
		// before the scroll states are reported.
		AppRun.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1, 2000);
		// Reporting a fling and then idle through AbsListView's hidden reportScrollStateChange
		// delivers the scroll-state changes that load-more listens for, which setSelection does
		// not send.
		for (int state : new int[] {AbsListView.OnScrollListener.SCROLL_STATE_FLING, AbsListView.OnScrollListener.SCROLL_STATE_IDLE})
			ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
					ReflectionHelpers.ClassParameter.from(int.class, state));
	}

	/** Pulls the view down with a finger. */
	static void pull(View view) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 10, moves to 300 and then 600, and lifts at 600. Events are 50
		// ms apart, at the view's horizontal middle.
		int[] ys = {10, 300, 600, 600};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], view.getWidth() / 2, ys[i], 0));
	}

	/** Runs the action and waits until the request that it starts has been answered. */
	static void awaitRequest(Runnable action) {
		// normalExecutor is TaskScheduler's private pool, reached by reflection. Its completed
		// count taken before the action tells the new request apart from earlier ones.
		ThreadPoolExecutor net = ReflectionHelpers.getStaticField(TaskScheduler.class, "normalExecutor");
		long done = net.getCompletedTaskCount();
		action.run();
		// Done once at least one more task has completed and none is running, so requests started
		// from a callback also finish before this returns.
		assertTrue(AppRun.waitFor(() -> net.getCompletedTaskCount() > done && net.getActiveCount() == 0, 10000));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The options of the filter popup that the tab opens. */
	static ListView popup(Activity a, int tab, int list) {
		a.findViewById(tab).performClick();
		// The tab click shows a popup window; the latest one shown is taken, and its given list is
		// returned.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(list);
	}

	@Test
	public void businessListsTheCitysMerchantsUnderItsBanner() throws Exception {
		startMain().findViewById(R.id.business).performClick();
		Intent intent = AppRun.nextStarted(5000);
		// Business is style 1; the starting location gives province 1 and city 1.
		assertEquals(1, intent.getIntExtra("style", 0));
		assertEquals(1, intent.getIntExtra("provice", 0));
		assertEquals(1, intent.getIntExtra("city", 0));
		ActivityController<DelicacyListActivity> list = Robolectric.buildActivity(DelicacyListActivity.class, intent).setup();
		// The first page shows the banner and ten merchants, the first eleven of BUSINESS; the
		// last two only come with load-more.
		assertRows(list.get().findViewById(R.id.listview), BUSINESS.subList(0, 11));
		assertEquals("商务", text(list.get(), R.id.title_text));
		// a turn of the device builds the list again
		list.recreate();
		assertRows(list.get().findViewById(R.id.listview), BUSINESS.subList(0, 11));
	}

	@Test
	public void filterPopupsChooseWhatTheListShows() throws Exception {
		startMain().findViewById(R.id.business).performClick();
		Activity list = follow();
		ListView rows = list.findViewById(R.id.listview);
		assertRows(rows, BUSINESS.subList(0, 11));

		// Option 3 of the style popup changes both the rows and the title.
		tap(popup(list, R.id.style_layout, R.id.leftlistview), 3);
		assertRows(rows, "本周精选：胡同里的老味道", "胡同小馆", "国贸食堂", "屯里烤肉", "老井涮肉", "五道口串吧");
		assertEquals("朋友", text(list, R.id.title_text));
		// a style pick leaves the district label
		assertEquals("朝阳区", text(list, R.id.position));

		// Option 1 of the other popup narrows the rows and sets the other label.
		tap(popup(list, R.id.other_layout, R.id.leftlistview), 1);
		assertRows(rows, "本周精选：胡同里的老味道", "国贸食堂", "屯里烤肉", "五道口串吧");
		assertEquals("口味优先", text(list, R.id.other));

		ListView districts = popup(list, R.id.position_layout, R.id.leftlistview);
		ListView landmarks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.rightlistview);
		// District row 2 fills the landmark list with its two landmarks; picking the first narrows
		// the rows and moves the position label to that district.
		tap(districts, 2);
		assertEquals(2, landmarks.getAdapter().getCount());
		tap(landmarks, 0);
		assertRows(rows, "本周精选：胡同里的老味道", "五道口串吧");
		assertEquals("海淀区", text(list, R.id.position));

		// a popup closed without a pick: the next tab shows its own options alone, without landmarks
		popup(list, R.id.position_layout, R.id.leftlistview);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		popup(list, R.id.style_layout, R.id.leftlistview);
		assertEquals(View.GONE, landmarks.getVisibility());
	}

	@Test
	public void loadMoreStopsAfterAShortFirstPageAndRefreshReplacesTheRows() throws Exception {
		startMain().findViewById(R.id.lovers).performClick();
		Activity list = follow();
		ListView rows = list.findViewById(R.id.listview);
		// The banner plus three merchants.
		assertRows(rows, "约会餐厅指南", "院子咖啡", "星空西餐厅", "后海船宴");
		// three merchants make a short page: there is nothing more to load
		scrollToEnd(rows);
		TextView footer = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.content);
		// The footer must not show the loading text, which would mean a further page had been
		// requested.
		assertNotEquals("正在努力加载中", footer.getText().toString());
		rows.setSelection(0);
		AppRun.waitFor(() -> rows.getFirstVisiblePosition() == 0, 2000);
		View refresh = list.findViewById(R.id.pullToRefreshView1);
		pull(refresh);
		// refreshing turns true as the pull is released and false again when the reload ends; the
		// rows must be the same afterwards.
		assertTrue(ReflectionHelpers.<Boolean>getField(refresh, "refreshing"));
		assertTrue(AppRun.waitFor(() -> !ReflectionHelpers.<Boolean>getField(refresh, "refreshing"), 10000));
		assertRows(rows, "约会餐厅指南", "院子咖啡", "星空西餐厅", "后海船宴");
		// a refresh that gets a broken reply, or no network, ends and keeps the rows
		reply("<html>502 Bad Gateway</html>");
		// The first round gets the HTML reply; the second runs with no network at all.
		for (int i = 0; i < 2; i++) {
			// the pulled list first settles back
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			pull(refresh);
			assertTrue(ReflectionHelpers.<Boolean>getField(refresh, "refreshing"));
			assertTrue(AppRun.waitFor(() -> !ReflectionHelpers.<Boolean>getField(refresh, "refreshing"), 10000));
			assertRows(rows, "约会餐厅指南", "院子咖啡", "星空西餐厅", "后海船宴");
			offline(true);
		}
	}

	@Test
	public void loadMoreAppendsTheNextPageUntilTheLast() throws Exception {
		startMain().findViewById(R.id.business).performClick();
		Activity list = follow();
		ListView rows = list.findViewById(R.id.listview);
		// The first page is checked first, so the scroll below triggers the second page.
		assertRows(rows, BUSINESS.subList(0, 11));
		scrollToEnd(rows);
		assertRows(rows, BUSINESS);
		// the second page was short: at the end no further page is asked for
		scrollToEnd(rows);
		TextView footer = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.content);
		assertEquals("没有更多内容", footer.getText().toString());
	}

	@Test
	public void aFullPageAfterAShortOneLoadsMoreAgain() throws Exception {
		startMain().findViewById(R.id.business).performClick();
		Activity list = follow();
		ListView rows = list.findViewById(R.id.listview);
		assertRows(rows, BUSINESS.subList(0, 11));
		// taste first finds few merchants, then no restriction finds a full page again
		tap(popup(list, R.id.other_layout, R.id.leftlistview), 1);
		// The taste option narrows the rows to the banner and three merchants.
		assertRows(rows, "商务宴请不踩雷", "国贸食堂", "中关村小厨", "五道口川味馆");
		tap(popup(list, R.id.other_layout, R.id.leftlistview), 0);
		// Clearing the restriction brings back a full first page, and with it load-more.
		assertRows(rows, BUSINESS.subList(0, 11));
		scrollToEnd(rows);
		assertRows(rows, BUSINESS);
	}

	@Test
	public void aFilterThatFindsNothingShowsTheEmptyPage() throws Exception {
		// the user is in Shenzhen, where no merchant suits business
		startMainAt("广东省", "深圳市", "340").findViewById(R.id.business).performClick();
		Activity list = follow();
		// The empty page reuses the error page, with its own text but the same reload button.
		assertTrue(AppRun.waitFor(() -> list.findViewById(R.id.error_page).isShown(), 10000));
		assertEquals("没有找到哦!", text(list, R.id.error_text));
		assertEquals("重新加载", text(list, R.id.error_btn));
	}

	@Test
	public void thePositionTabOfACityWithoutDistrictsOffersNone() throws Exception {
		// the land tables hold the user's province but not the city
		startMainAt("广东省", "东莞市", "119").findViewById(R.id.business).performClick();
		Activity list = follow();
		// With no districts known, the position popup's district list is empty.
		assertEquals(0, popup(list, R.id.position_layout, R.id.leftlistview).getAdapter().getCount());
	}

	@Test
	public void networkErrorPageRetriesWhenTheNetworkIsBack() throws Exception {
		startMain().findViewById(R.id.business).performClick();
		Intent intent = AppRun.nextStarted(5000);
		// Going offline before the screen opens makes its first request fail.
		offline(true);
		Activity list = AppRun.open(intent);
		assertTrue(AppRun.waitFor(() -> list.findViewById(R.id.error_page).isShown(), 10000));
		assertEquals("加载失败啦，重新试试", text(list, R.id.error_text));
		// an empty reply fails as well
		reply("");
		list.findViewById(R.id.error_btn).performClick();
		assertTrue(AppRun.waitFor(() -> list.findViewById(R.id.error_page).isShown(), 10000));
		// Back online, the retry button reloads, and the first page appears in place of the error
		// page.
		offline(false);
		list.findViewById(R.id.error_btn).performClick();
		assertRows(list.findViewById(R.id.listview), BUSINESS.subList(0, 11));
	}

	@Test
	public void aNetworkErrorAfterTheListClosedIsLeftAlone() throws Exception {
		startMain().findViewById(R.id.business).performClick();
		Intent intent = AppRun.nextStarted(5000);
		// cutOff returns the uncaught exceptions. The list screen runs its whole life while its
		// request hangs, and it must leave none once that request fails after destroy.
		assertEquals(List.of(), cutOff(() -> Robolectric.buildActivity(DelicacyListActivity.class, intent).setup().pause().stop().destroy()));
	}
}
