package com.rentevel.melvovan.common.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.pplatform.comapi.a.a_2;
import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.common.config.ApiUrls;
import com.sina.weibo.sdk.net.d;
import com.sina.weibo.sdk.net.e;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Job 19: the panorama look-ups and a Weibo API request, with no screen. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

	@Test
	public void panoramaLookUpsAskTheSharedEngine() throws Exception {
		a_2 panorama = a_2.a();
		assertSame(panorama, a_2.a());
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
		String[] answer = new String[1];
		new WeiboApiBase(app, "key", com.sina.weibo.sdk.a.b.a(app)) {
			{
				sendRequest(ApiUrls.apiBaseUrl + "recommendationList.do", new e(), "GET", new d() {
					@Override
					public void a(String response) {
						answer[0] = response;
					}

					@Override
					public void a(Exception failure) {
						answer[0] = failure.toString();
					}
				});
			}
		};
		assertTrue(AppRun.waitFor(() -> answer[0] != null, 10000));
		assertTrue(answer[0], answer[0].contains("约会餐厅指南"));
	}
}
