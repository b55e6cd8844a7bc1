/*
 * Robolectric tests for comment paging, the comment list's error and empty pages, and reloading
 * the detail screens after a network failure. A test cuts the network by installing a process-wide
 * ProxySelector. That selector routes every URI to an unresolvable proxy and records the path of
 * each failed connection in the shared failed list. The @After hook restores the selector captured
 * when the class loaded, so one test's outage never carries into the next. The scrolled and shown
 * helpers step a ListView through every position, collecting what it displays, so tests can check
 * rows that do not fit on the screen at once.
 */
package com.melvovan.fragment;

import static com.melvovan.fragment.DetailScreensTest.api;
import static com.melvovan.fragment.DetailScreensTest.comments;
import static com.melvovan.fragment.DetailScreensTest.drag;
import static com.melvovan.fragment.DetailScreensTest.row;
import static com.melvovan.fragment.DetailScreensTest.text;
import static com.melvovan.fragment.DetailScreensTest.waitFor;
import static com.rentevel.melvovan.activity.SceneListTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.activity.LoginActivity;
import com.rentevel.melvovan.activity.SceneListTest;
import com.rentevel.melvovan.common.login.LoginPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/** Comment paging, the comment list's error and empty pages, and the detail screens' reload after a network error. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h3000dp")
public class DetailPagingAndErrorsTest {
	/**
	 * Captured once at class load, before any test replaces it, so online() always has the
	 * original selector to put back.
	 */
	private static final ProxySelector DIRECT = ProxySelector.getDefault();
	/** The paths whose requests failed while the network was down. */
	private static final List<String> failed = Collections.synchronizedList(new ArrayList<>());

	@Before
	public void server() {
		StubServer.start();
	}

	@After
	public void online() {
		ProxySelector.setDefault(DIRECT);
		// Runs after every test, and tests also call it directly to bring the network back partway
		// through a run.
		SceneListTest.offline(false);
	}

	/** Every request from now on goes through a proxy whose name does not resolve. */
	static void offline() {
		// Clearing first means a later wait on failed only succeeds on a failure caused by this
		// outage, not by an earlier one.
		failed.clear();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// A .invalid name is reserved never to resolve, so every connection through this
				// proxy fails and connectFailed fires.
				return List.of(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("offline.invalid", 80)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				// Called from network threads, which is why failed is a synchronized list.
				failed.add(uri.getPath());
			}
		});
	}

	@Test
	public void commentListLoadsEachNextPageBelowTheLast() throws Exception {
		DetailScreensTest.signIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		String token = LoginPreferences.getAppToken(RuntimeEnvironment.getApplication());
		// Tops target 0/10 up to 65 comments, starting from its current count, so a rerun adds
		// nothing once 65 exist.
		for (int n = comments(0, 10).size(); n < 65; n++)
			api("addComment.do", "{\"targetType\":0,\"targetId\":10,\"token\":\"" + token + "\",\"content\":\"第" + n + "条\"}");
		List<String> all = comments(0, 10);
		Activity list = DetailScreensTest.commentList("中关村小厨/海淀区中关村大街27号");
		ListView rows = list.findViewById(R.id.listview);
		row(rows, all.get(0));
		for (int pages = 1; ; pages++) {
			// With 30 rows a page and 65 comments, pass 1 expects the first 30, pass 2 the first
			// 60, and pass 3 all 65, after which 90 >= 65 ends the loop.
			assertEquals(all.subList(0, Math.min(30 * pages, all.size())), shown(rows, all));
			if (30 * pages >= all.size())
				break;
			int before = rows.getCount(), first = rows.getFirstVisiblePosition();
			// Dragging upward (negative dy) from mid-list scrolls toward the end, which should
			// trigger loading the next page.
			drag(rows, 0, -300);
			waitFor(() -> rows.getCount() > before);
			// The first visible row must not move, which shows the new page was appended below
			// instead of the list being reset.
			assertEquals(first, rows.getFirstVisiblePosition());
		}
	}

	@Test
	public void commentListShowsTheErrorPageAndRetries() throws Exception {
		Activity detail = DetailScreensTest.merchantDetail("胡同小馆/东城区南锣鼓巷18号");
		detail.findViewById(R.id.comment_layout).performClick();
		Intent intent = AppRun.nextStarted(5000);
		// The network is cut only after the detail has loaded and the list intent was captured, so
		// the list's own first load is the request that fails.
		offline();
		Activity list = AppRun.open(intent);
		waitFor(() -> text(list, R.id.error_text).equals("加载失败啦，重新试试"));
		assertEquals("重新加载", text(list, R.id.error_btn));
		online();
		list.findViewById(R.id.error_btn).performClick();
		row(list.findViewById(R.id.listview), comments(0, 1).get(0));
		assertEquals(View.GONE, list.findViewById(R.id.error_page).getVisibility());
	}

	@Test
	public void commentRefusedInTheServersReplyIsNotReportedAsPosted() throws Exception {
		Activity list = DetailScreensTest.commentList("胡同小馆/东城区南锣鼓巷18号");
		row(list.findViewById(R.id.listview), comments(0, 1).get(0));
		// The queued reply reports an error code inside an ordinary response, and the screen must
		// show the network-failure toast instead of a success.
		reply("{\"errorCode\":401,\"errorString\":\"请先登录\"}");
		SignInFirstTest.send(list, "好吃");
		waitFor(() -> "网络失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void commentListWithoutCommentsShowsTheEmptyPage() throws Exception {
		Activity list = DetailScreensTest.commentList("园林素斋/东城区东安门大街12号");
		waitFor(() -> list.findViewById(R.id.error_page).getVisibility() == View.VISIBLE);
		assertEquals("还没有评论，你就是楼主哦！", text(list, R.id.error_text));
		assertEquals(View.GONE, list.findViewById(R.id.error_btn).getVisibility());
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void merchantDetailLoadsAgainAfterANetworkError() throws Exception {
		Intent intent = DetailScreensTest.detailIntent("胡同小馆/东城区南锣鼓巷18号");
		// While offline, the open fails, and the wait below needs a recorded failure of the
		// merchant detail request.
		offline();
		Activity detail = AppRun.open(intent);
		waitFor(() -> failed.contains("/merchantDetail.do"));
		ListView rows = detail.findViewById(R.id.listview);
		View refresh = detail.findViewById(R.id.pullToRefreshView1);
		assertEquals(List.of(), AppRun.texts(rows));
		// Going offline again clears failed, so the next wait only passes on a failure caused by
		// the pull itself.
		offline();
		drag(refresh, 0, 800);
		// The refreshing field is read by reflection, so the test waits until the pull's indicator
		// has actually stopped.
		waitFor(() -> failed.contains("/merchantDetail.do") && !ReflectionHelpers.<Boolean>getField(refresh, "refreshing"));
		online();
		// the pulled-down list slides back a second after the indicator stops
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// This second pull happens with the network back and must fill the list.
		drag(refresh, 0, 800);
		row(rows, "小吃货");
		Set<String> seen = scrolled(rows);
		assertTrue(seen.toString(), seen.containsAll(List.of("东城区南锣鼓巷18号", "80元", "逛完南锣，隔壁的院子咖啡也值得坐坐。",
				comments(0, 1).size() + "条评论")));
	}

	@Test
	public void merchantDetailWithoutAnArticleShowsItsOtherRows() throws Exception {
		Intent intent = DetailScreensTest.detailIntent("胡同小馆/东城区南锣鼓巷18号");
		// The reply has no article, so the detail must still show its count row and its other
		// rows.
		reply("{\"errorCode\":200,\"commentCount\":0}");
		Activity detail = AppRun.open(intent);
		row(detail.findViewById(R.id.listview), "0条评论");
		assertTrue(AppRun.texts(detail.findViewById(R.id.listview)).containsAll(List.of("老北京家常味", "东城区南锣鼓巷18号")));
	}

	@Test
	public void recommendationDetailLoadsAgainAfterANetworkError() throws Exception {
		DetailScreensTest.home().findViewById(R.id.bottomtips).performClick();
		Intent intent = AppRun.nextStarted(5000);
		offline();
		Activity detail = AppRun.open(intent);
		// A hidden progress bar is the sign that the failed load has finished.
		waitFor(() -> detail.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		online();
		drag(detail.findViewById(R.id.pullToRefreshView1), 0, 800);
		row(detail.findViewById(R.id.listview), "人均：80元");
	}

	@Test
	public void recommendationDetailWithoutContentsShowsItsOtherRows() throws Exception {
		DetailScreensTest.home().findViewById(R.id.bottomtips).performClick();
		Intent intent = AppRun.nextStarted(5000);
		// The recommendation object is empty, which tests that the detail still shows its count
		// row.
		reply("{\"errorCode\":200,\"commentCount\":0,\"recommendation\":{\"recommendation\":{}}}");
		row(AppRun.open(intent).findViewById(R.id.listview), "0条评论");
	}

	/** The texts the list shows as it is scrolled from its first row to its last. */
	static Set<String> scrolled(ListView list) {
		// A LinkedHashSet keeps each text in the order it was first seen and drops repeats, so
		// rows seen on several passes count once.
		Set<String> seen = new LinkedHashSet<>();
		for (int p = 0; p < list.getCount(); p++) {
			int position = p;
			list.setSelection(p);
			// Near the end, setSelection cannot bring position p to the top, so the wait also ends
			// once the last row is visible.
			waitFor(() -> list.getFirstVisiblePosition() == position || list.getLastVisiblePosition() == list.getCount() - 1);
			seen.addAll(AppRun.texts(list));
		}
		return seen;
	}

	/** Those of the texts that the list shows, in its order, scrolled to its end. */
	static List<String> shown(ListView list, List<String> texts) {
		// retainAll keeps the scrolled order and drops any text not in texts, such as headers or
		// the count row.
		List<String> out = new ArrayList<>(scrolled(list));
		out.retainAll(texts);
		return out;
	}
}
