/*
 * Drives the favourites screen under Robolectric against the stub server, which is started before
 * each test. Each test launches the main screen and, when it needs a user, signs in through the
 * sign-in screen. It then stores favourites by posting straight to the server with the stored app
 * token, opens the favourites from drawer row 4, and checks the merchant and recommendation tabs.
 * Launching, row reading, tapping and waiting come from SceneListTest's static helpers. signIn
 * must run before favourite, because favourite sends the token that sign-in stores.
 */
package com.rentevel.melvovan.activity;

import static com.rentevel.melvovan.activity.SceneListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.common.http.HttpUtils;
import com.rentevel.melvovan.common.login.LoginPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/** The favourites, opened from the drawer; a fresh Weibo user signs in for each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FavouritesTest {

	@Before
	public void server() {
		// Runs before every test, so the app's requests and the favourite helper's direct post
		// both have a server to answer them.
		StubServer.start();
	}

	/** Signs in as the app does for a guest who taps the favourites button: Weibo in the sign-in screen. */
	static void signIn(MainActivity main) throws Exception {
		// For a guest, the main screen's right title button starts the sign-in screen, and follow
		// opens the intent it started.
		main.findViewById(R.id.rightbtn).performClick();
		LoginActivity login = follow();
		login.findViewById(R.id.weibo_login_btn).performClick();
		// Sign-in ends by finishing the sign-in screen. Waiting up to 10 seconds for that keeps
		// later steps, such as reading the token, after sign-in has completed.
		assertTrue(AppRun.waitFor(login::isFinishing, 10000));
	}

	/** Marks a favourite for the signed-in user through the server's API (type 0 merchant, 1 recommendation). */
	static void favourite(MainActivity main, int type, int id) throws Exception {
		// A plain POST whose JSON body holds the token, targetType and targetId; setDoOutput
		// switches the connection to sending a body.
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/addFavourite.do").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(new JSONObject().put("token", LoginPreferences.getAppToken(main))
				.put("targetType", type).put("targetId", id).toString().getBytes(StandardCharsets.UTF_8));
		// The server reports its outcome in the JSON errorCode field rather than only in the HTTP
		// status; any value but 200 fails the test here.
		assertEquals(200, new JSONObject(HttpUtils.readString(c.getInputStream())).getInt("errorCode"));
	}

	/**
	 * Taps drawer row 4, which starts the favourites screen, then opens that intent; the activity
	 * type is taken from the caller.
	 */
	static MutilyButtonDelicacyListActivity openFavourites(MainActivity main) throws Exception {
		tap((ListView) main.findViewById(R.id.left_drawer), 4);
		return follow();
	}

	/** The tab's page: 0 merchants, 1 recommendations. */
	static View tab(MutilyButtonDelicacyListActivity a, int index) {
		// The content view holds one child page per tab, so the index picks the page directly; the
		// device-turn check below relies on there being exactly two.
		return ((ViewGroup) a.findViewById(R.id.content)).getChildAt(index);
	}

	@Test
	public void favouritesListTheUsersMerchantsAndRecommendations() throws Exception {
		MainActivity main = startMain();
		signIn(main);
		favourite(main, 0, 2);
		favourite(main, 0, 5);
		favourite(main, 1, 3);
		MutilyButtonDelicacyListActivity favourites = openFavourites(main);
		ListView merchants = tab(favourites, 0).findViewById(R.id.listview);
		// Row 0 is merchant 5, the one favourited last, as the detail extras checked below show.
		assertRows(merchants, "屯里烤肉", "院子咖啡");
		// a pull-to-refresh lists each favourite once
		refresh(tab(favourites, 0));
		assertRows(merchants, "屯里烤肉", "院子咖啡");
		tap(merchants, 0);
		Intent detail = AppRun.nextStarted(5000);
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// detail_type 1 marks a merchant detail, and merchantJson carries the tapped row's
		// merchant; id 5 ties row 0 to the second favourite.
		assertEquals(1, detail.getIntExtra("detail_type", 0));
		assertEquals(5, new JSONObject(detail.getStringExtra("merchantJson")).getInt("id"));

		// On this screen the right title button switches to the recommendations tab; the merchants
		// list stops being shown once the switch has taken effect.
		favourites.findViewById(R.id.rightbtn).performClick();
		assertTrue(AppRun.waitFor(() -> !merchants.isShown(), 5000));
		ListView recommendations = tab(favourites, 1).findViewById(R.id.listview);
		assertRows(recommendations, "商务宴请不踩雷");
		refresh(tab(favourites, 1));
		assertRows(recommendations, "商务宴请不踩雷");
		tap(recommendations, 0);
		detail = AppRun.nextStarted(5000);
		// detail_type 2 marks a recommendation detail, and recommendationJson carries the row's
		// recommendation, here id 3.
		assertEquals(2, detail.getIntExtra("detail_type", 0));
		assertEquals(3, new JSONObject(detail.getStringExtra("recommendationJson")).getInt("id"));

		// a turn of the device keeps the two tabs, the first one showing
		ActivityController<MutilyButtonDelicacyListActivity> turned = Robolectric.buildActivity(MutilyButtonDelicacyListActivity.class, favourites.getIntent()).setup();
		// recreate destroys and rebuilds the activity from the same intent; the rebuilt screen
		// must again hold two pages, with the merchants reloaded into the first.
		turned.recreate();
		assertEquals(2, ((ViewGroup) turned.get().findViewById(R.id.content)).getChildCount());
		assertRows(tab(turned.get(), 0).findViewById(R.id.listview), "屯里烤肉", "院子咖啡");
	}

	@Test
	public void loadMoreGoesOnAfterTheLastFavouriteAndEndsWhenNoneIsLeft() throws Exception {
		MainActivity main = startMain();
		signIn(main);
		favourite(main, 0, 7);
		favourite(main, 0, 1);
		favourite(main, 1, 2);
		MutilyButtonDelicacyListActivity favourites = openFavourites(main);
		ListView merchants = tab(favourites, 0).findViewById(R.id.listview);
		assertRows(merchants, "胡同小馆", "老井涮肉");
		// Scrolling to the end must start a request, because awaitRequest fails otherwise. Once
		// that request is answered, the list must still show the same two rows, with nothing
		// repeated or lost.
		awaitRequest(() -> scrollToEnd(merchants));
		assertRows(merchants, "胡同小馆", "老井涮肉");

		favourites.findViewById(R.id.rightbtn).performClick();
		ListView recommendations = tab(favourites, 1).findViewById(R.id.listview);
		assertRows(recommendations, "约会餐厅指南");
		scrollToEnd(recommendations);
		// After the scroll, the last child is the list's footer; its content text changes to the
		// no-more-content message once paging has ended.
		TextView footer = recommendations.getChildAt(recommendations.getChildCount() - 1).findViewById(R.id.content);
		assertTrue(AppRun.waitFor(() -> "没有更多内容".equals(footer.getText().toString()), 10000));
		assertRows(recommendations, "约会餐厅指南");
	}

	/** Pulls the tab's list down and waits until the reload is shown. */
	static void refresh(View page) {
		View refresh = page.findViewById(R.id.pullToRefreshView1);
		awaitRequest(() -> pull(refresh));
		// refreshing is the pull view's private flag, read by reflection. It stays true while the
		// reload runs, so the wait ends when the reloaded rows are in place.
		assertTrue(AppRun.waitFor(() -> !ReflectionHelpers.<Boolean>getField(refresh, "refreshing"), 10000));
	}

	/** Waits for the page's network error page; returns its retry button. */
	static TextView errorPage(View page) {
		// The error page must appear within 10 seconds; its button text confirms that it offers a
		// reload.
		assertTrue(AppRun.waitFor(() -> page.findViewById(R.id.error_page).isShown(), 10000));
		TextView retry = page.findViewById(R.id.error_btn);
		assertEquals("重新加载", retry.getText().toString());
		return retry;
	}

	/** Retries and waits for the page that says there are no favourites, which offers no retry. */
	static void retryFindsNoFavourites(View page, TextView retry) {
		retry.performClick();
		TextView text = page.findViewById(R.id.error_text);
		// A signed-in retry that finds an empty list replaces the error text with the
		// no-favourites message and hides the retry button. This tells an empty result apart from
		// a failed request.
		assertTrue(AppRun.waitFor(() -> "您还没有收藏，快去收藏吧".equals(text.getText().toString()), 10000));
		assertTrue(text.isShown());
		assertFalse(retry.isShown());
	}

	@Test
	public void signedOutBothTabsFailAndRetrySignedInShowsThereAreNoFavourites() throws Exception {
		MainActivity main = startMain();
		MutilyButtonDelicacyListActivity favourites = openFavourites(main);
		// the server refuses the lists without a signed-in user
		TextView retry = errorPage(tab(favourites, 0));
		// Signing in from the still-open main screen stores the token that the retry will send;
		// the recommendations tab then fails the same way until it is retried.
		signIn(main);
		retryFindsNoFavourites(tab(favourites, 0), retry);
		favourites.findViewById(R.id.rightbtn).performClick();
		retryFindsNoFavourites(tab(favourites, 1), errorPage(tab(favourites, 1)));
	}

	@Test
	public void networkErrorsAfterTheFavouritesClosedAreLeftAlone() throws Exception {
		// Only the intent is taken from the drawer tap. cutOff then builds a favourites screen
		// from it and takes it through its whole life while its requests hang at a socket that
		// never answers, so the failures land after destroy. An empty list means no worker thread
		// died from them.
		tap((ListView) startMain().findViewById(R.id.left_drawer), 4);
		Intent intent = AppRun.nextStarted(5000);
		assertEquals(List.of(), cutOff(() -> Robolectric.buildActivity(MutilyButtonDelicacyListActivity.class, intent).setup().pause().stop().destroy()));
	}
}
