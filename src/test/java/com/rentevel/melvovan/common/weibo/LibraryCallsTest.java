/*
 * Runs two Robolectric tests without opening any screen. The first calls a.a() twice, expects the
 * same object both times, and checks the JSON strings its look-ups return. The second sends a GET
 * for the recommendation list to the stub server through WeiboApiBase, then blocks until one of
 * the listener's callbacks fills in the answer.
 */
package com.rentevel.melvovan.common.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.pplatform.comapi.a.a;
import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.common.config.ApiUrls;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The panorama look-ups and a Weibo API request, with no screen. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

	@Test
	public void panoramaLookUpsAskTheSharedEngine() throws Exception {
		a panorama = a.a();
		assertSame(panorama, a.a());
		// The coordinate look-up must return JSON whose x and y equal the two arguments in order;
		// the zero delta demands an exact match.
		JSONObject at = new JSONObject(panorama.a(116.3162, 39.9834));
		assertEquals(116.3162, at.getDouble("x"), 0);
		assertEquals(39.9834, at.getDouble("y"), 0);
		assertEquals("p1", new JSONObject(panorama.a("p1")).getString("pid"));
		assertEquals("i1", new JSONObject(panorama.b("i1")).getString("iid"));
	}

	@Test
	public void weiboRequestIsSentAndAnswered() {
		StubServer.start();
		Context app = RuntimeEnvironment.getApplication();
		// A one-element array lets the anonymous listener store its result, since captured locals
		// must be effectively final, and lets the waiting lambda read it.
		String[] answer = new String[1];
		// The anonymous subclass's instance initializer sends the request as the object is built;
		// the object itself is never kept.
		new WeiboApiBase(app, "key", com.sina.weibo.sdk.auth.Oauth2AccessToken.signIn(app)) {
			{
				sendRequest(ApiUrls.apiBaseUrl + "recommendationList.do", new WeiboParameters(), "GET", new RequestListener() {
					@Override
					public void onComplete(String response) {
						answer[0] = response;
					}

					@Override
					public void onWeiboException(WeiboException failure) {
						// A failure also fills the slot, so the wait ends early and the failure
						// text becomes the assertion message below.
						answer[0] = failure.toString();
					}
				});
			}
		};
		// Waits up to 10000 ms for either callback to run.
		assertTrue(AppRun.waitFor(() -> answer[0] != null, 10000));
		// The response doubles as the message, so a failing check shows what actually came back.
		assertTrue(answer[0], answer[0].contains("约会餐厅指南"));
	}
}
