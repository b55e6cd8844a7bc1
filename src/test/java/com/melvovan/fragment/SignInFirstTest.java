/*
 * Robolectric tests for actions that need a signed-in user and for the comment list's send rules.
 * A guest's tap on like or favourite must open LoginActivity. After the Weibo sign-in finishes, a
 * second tap must succeed, and the server's favourite list and mark count must reflect it. Comment
 * tests read the server's comment list before and after a send, to show that a refused or empty
 * comment leaves it unchanged. The helpers here reuse DetailScreensTest's api, and read the stored
 * app token to query the signed-in user's data.
 */
package com.melvovan.fragment;

import static com.melvovan.fragment.DetailScreensTest.api;
import static com.melvovan.fragment.DetailScreensTest.comments;
import static com.melvovan.fragment.DetailScreensTest.row;
import static com.melvovan.fragment.DetailScreensTest.text;
import static com.melvovan.fragment.DetailScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.activity.LoginActivity;
import com.rentevel.melvovan.common.login.LoginPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The detail screens' calls that need a signed-in user, and the comment list's send rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h3000dp")
public class SignInFirstTest {

	@Before
	public void server() {
		StubServer.start();
	}

	@Test
	public void favouriteSendsAGuestToSignInFirst() throws Exception {
		Activity detail = DetailScreensTest.merchantDetail("胡同小馆/东城区南锣鼓巷18号");
		likeAfterSigningIn(detail);
		// Merchants use favourite type 0 and recommendations type 1, and id 1 is the detail that
		// was opened.
		assertTrue(favourites(0).contains(1));
		String marks = api("merchantDetail.do", "{\"merchantId\":1}").get("markCount").getAsString();
		// The screen's count must eventually equal the server's markCount, read after the
		// favourite was recorded.
		waitFor(() -> text(detail, R.id.likes_count).equals(marks));
	}

	@Test
	public void likeSendsAGuestToSignInFirst() throws Exception {
		DetailScreensTest.home().findViewById(R.id.bottomtips).performClick();
		Activity detail = AppRun.open(AppRun.nextStarted(5000));
		row(detail.findViewById(R.id.listview), "条评论", true);
		likeAfterSigningIn(detail);
		assertTrue(favourites(1).contains(1));
		String marks = api("recommendationDetail.do", "{\"recommendationId\":1}").get("markCount").getAsString();
		waitFor(() -> text(detail, R.id.likes_count).equals(marks));
	}

	@Test
	public void commentFromAGuestIsRefused() throws Exception {
		Activity list = DetailScreensTest.commentList("胡同小馆/东城区南锣鼓巷18号");
		List<String> before = comments(0, 1);
		row(list.findViewById(R.id.listview), before.get(0));
		send(list, "游客的评论");
		// The screen reports the refusal with the generic network-failure toast.
		waitFor(() -> "网络失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		// The server's list must equal the snapshot taken before sending, so nothing was stored.
		assertEquals(before, comments(0, 1));
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		Activity list = DetailScreensTest.commentList("胡同小馆/东城区南锣鼓巷18号");
		List<String> before = comments(0, 1);
		row(list.findViewById(R.id.listview), before.get(0));
		send(list, "");
		// The toast is checked at once without waiting, so the empty check happens on the click
		// itself, before any network call.
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		// The test expects a dialog was shown, and waits for it to close before comparing the
		// server's list.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(before, comments(0, 1));
	}

	/** A guest's tap on the like button opens sign-in; signed in there, the next tap succeeds. */
	static void likeAfterSigningIn(Activity detail) throws Exception {
		detail.findViewById(R.id.like_layout).performClick();
		Intent login = AppRun.nextStarted(5000);
		// The first tap is expected to start LoginActivity, because the user is still a guest.
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		DetailScreensTest.signIn(login);
		detail.findViewById(R.id.like_layout).performClick();
		// The success toast is what shows the second tap went through once signed in.
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	static void send(Activity list, String text) {
		((EditText) list.findViewById(R.id.comment_edit)).setText(text);
		list.findViewById(R.id.send).performClick();
	}

	/** The ids of the signed-in user's favourites of the type, from the server. */
	static List<Integer> favourites(int type) throws Exception {
		// The token comes from what sign-in stored, so this only lists favourites after a sign-in.
		String token = LoginPreferences.getAppToken(RuntimeEnvironment.getApplication());
		List<Integer> ids = new ArrayList<>();
		for (JsonElement f : api("favouriteList.do", "{\"targetType\":" + type + ",\"token\":\"" + token + "\"}")
				.getAsJsonArray(type == 0 ? "favouriteMerchants" : "favouriteRecommendations"))
			ids.add(f.getAsJsonObject().get("id").getAsInt());
		return ids;
	}
}
