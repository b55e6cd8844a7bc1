/*
 * Covers sign-in through the drawer header with WeChat, QQ and Weibo, the user info screen,
 * logout, and the WeChat cancel and refused-code paths. setUp clears two static fields of
 * WXApiManager by reflection and then opens MainActivity. tapHeader opens the drawer, clicks the
 * header and opens whatever that click started: LoginActivity when signed out, UserInfoActivity
 * when signed in. Results are read from the seek_sharedpreference preferences, which hold
 * login_type, nickname, gender, avatar_url and the token.
 */
package com.rentevel.melvovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.common.login.LoginPreferences;
import com.rentevel.melvovan.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

import stubserver.StubServer;

/** Sign-in and user info from the drawer header, then their cancel, error and logout rules. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private MainActivity main;
	/**
	 * login_type is always read with -1 as the default, so -1 in an assert means the key is
	 * absent.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("seek_sharedpreference", 0);

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// A fresh process for each test: the app's WeChat handle keeps the first context it is given.
		for (String field : new String[] {"instance", "api"}) {
			// The fields are static, so the first argument to set is null. If either field is
			// renamed, getDeclaredField throws NoSuchFieldException and every test fails in setUp.
			java.lang.reflect.Field f = com.rentevel.melvovan.wxapi.WXApiManager.class.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		}
		main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	/** The user opens the drawer and taps its header; the activity it starts is opened. */
	private <T extends android.app.Activity> T tapHeader() throws Exception {
		main.openDrawer();
		((View) main.findViewById(R.id.username).getParent()).performClick();
		return AppRun.open(AppRun.nextStarted(5000));
	}

	/** Taps a sign-in button and waits for the sign-in to finish with the avatar downloaded. */
	private void signIn(LoginActivity login, int button) {
		// The avatar file is deleted first, so its existence afterwards shows that this sign-in
		// downloaded it.
		new File(LoginPreferences.getAvatarFilePath()).delete();
		login.findViewById(button).performClick();
		assertTrue(AppRun.waitFor(() -> login.isFinishing() && new File(LoginPreferences.getAvatarFilePath()).exists(), 10000));
	}

	@Test
	public void weChatSignInStoresTheUserAndTheDrawerShowsIt() throws Exception {
		LoginActivity login = tapHeader();
		login.findViewById(R.id.weixin_login_btn).performClick();
		Intent reply = AppRun.nextStarted(5000);
		// The WeChat button starts WXEntryActivity, and opening that recorded intent is what lets
		// the sign-in continue.
		assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());
		AppRun.open(reply);
		assertTrue(AppRun.waitFor(() -> login.isFinishing() && new File(LoginPreferences.getAvatarFilePath()).exists(), 10000));
		// the code goes to this app alone
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.androidevery.seekdelicacy.wxlogin.code".equals(i.getAction())).findFirst().get();
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getPackage());
		// WeChat is stored as login_type 0; the other tests assert 1 for Weibo and 2 for QQ.
		assertEquals(0, prefs.getInt("login_type", -1));
		assertEquals("微信食客", prefs.getString("nickname", null));
		assertEquals(1, prefs.getInt("gender", 0));
		assertEquals("http://api.service.example/img/teal.png", prefs.getString("avatar_url", null));
		assertTrue(prefs.getString("token_access", "").length() > 0);
		main.openDrawer();
		main.closeDrawer();
		// The username is read only after the drawer has been opened and closed again following
		// the sign-in.
		assertEquals("微信食客", ((TextView) main.findViewById(R.id.username)).getText().toString());
	}

	@Test
	public void closeButtonClosesTheSignIn() throws Exception {
		LoginActivity login = tapHeader();
		login.findViewById(R.id.not_login).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void userInfoShowsTheQqProfileAndLogoutSignsOut() throws Exception {
		// signIn returns only once LoginActivity is finishing and the avatar file exists, so the
		// preferences are already written when they are read below.
		signIn(tapHeader(), R.id.qq_login_btn);
		assertEquals(2, prefs.getInt("login_type", -1));
		assertEquals("http://api.service.example/img/purple.png", prefs.getString("avatar_url", null));
		UserInfoActivity info = tapHeader();
		String nickname = prefs.getString("nickname", "");
		// The nickname is checked only by its prefix, so the rest of it may differ from run to
		// run.
		assertTrue(nickname.startsWith("QQ用户"));
		assertEquals(nickname, ((TextView) info.findViewById(R.id.nickname)).getText().toString());
		// The expected gender label comes from the stored value: 1 selects the first label, and
		// any other value selects the second.
		assertEquals(prefs.getInt("gender", 0) == 1 ? "男" : "女", ((TextView) info.findViewById(R.id.gender)).getText().toString());
		// The avatar is polled for, since the ImageView gets its BitmapDrawable only after the
		// screen opens.
		assertTrue(AppRun.waitFor(() -> ((android.widget.ImageView) info.findViewById(R.id.avator)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 10000));
		info.findViewById(R.id.logout).performClick();
		assertTrue(info.isFinishing());
		// After logout, the header leads to LoginActivity again.
		assertEquals(LoginActivity.class, tapHeader().getClass());
	}

	@Test
	public void logoutClearsWhatWeiboSignInStored() throws Exception {
		signIn(tapHeader(), R.id.weibo_login_btn);
		assertEquals(1, prefs.getInt("login_type", -1));
		assertTrue(prefs.getString("nickname", "").startsWith("微博用户"));
		assertEquals("http://api.service.example/img/orange.png", prefs.getString("avatar_url", null));
		((UserInfoActivity) tapHeader()).findViewById(R.id.logout).performClick();
		// Logout must remove each key rather than blank it: getString with a null default returns
		// null only when the key is absent.
		for (String key : new String[] {"token_access", "openid", "nickname", "avatar_url"}) {
			assertNull(key, prefs.getString(key, null));
		}
		// gender is checked with contains because getInt has no default value that could only mean
		// absent.
		assertFalse(prefs.contains("gender"));
		assertEquals(-1, prefs.getInt("login_type", -1));
	}

	@Test
	public void weChatCancelShowsTheCancelToast() throws Exception {
		LoginActivity login = tapHeader();
		login.findViewById(R.id.weixin_login_btn).performClick();
		// putExtra returns the same intent, so the reply is opened carrying wx_errcode -2. The app
		// must answer that with the cancel toast while keeping LoginActivity open and storing no
		// login_type.
		AppRun.open(AppRun.nextStarted(5000).putExtra("wx_errcode", -2));
		assertTrue(AppRun.waitFor(() -> "取消登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(login.isFinishing());
		assertEquals(-1, prefs.getInt("login_type", -1));
	}

	@Test
	public void refusedWeChatCodeShowsTheErrorToast() throws Exception {
		LoginActivity login = tapHeader();
		login.findViewById(R.id.weixin_login_btn).performClick();
		Intent reply = AppRun.nextStarted(5000);
		// The code is spent before the app trades it, so WeChat's server refuses the app's exchange.
		new URL("https://api.weixin.qq.com/sns/oauth2/access_token?grant_type=authorization_code&code="
				+ reply.getStringExtra("wx_code")).openStream().close();
		AppRun.open(reply);
		assertTrue(AppRun.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(login.isFinishing());
		assertEquals(-1, prefs.getInt("login_type", -1));
	}
}
