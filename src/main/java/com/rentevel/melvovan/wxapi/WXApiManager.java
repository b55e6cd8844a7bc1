/*
 * Wraps the WeChat SDK for the app. A lazily created singleton holds one IWXAPI built from
 * WeChatConfig.appId, and callers use it to register the app, check whether WeChat is installed
 * and send webpage share requests. The API object and the registered flag are static, so every
 * caller shares them. Each SDK call goes through getApi, which creates the API on first use.
 */
package com.rentevel.melvovan.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.rentevel.melvovan.common.login.WeChatConfig;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WXApiManager {
	private static WXApiManager instance;
	private static IWXAPI api = null;
	private Context context;
	private static Boolean registered = false;

	private WXApiManager(Context ctx) {
		context = ctx;
	}

	private SendMessageToWX.Req pendingRequest = null;
	private GetMessageFromWX.Resp pendingResponse = null;

	/**
	 * Not synchronized. The Context from the first call is kept for the life of the instance, and
	 * contexts passed later are ignored.
	 */
	public static WXApiManager getInstance(Context context) {
		if (instance == null) {
			instance = new WXApiManager(context);
		}

		return instance;
	}

	public final IWXAPI getApi() {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(context, WeChatConfig.appId);
		}
		return api;
	}

	public final void shareWebpage(String transaction, String title,
			Bitmap thumb, String description, String url, int sence) {
		WXWebpageObject webpage = new WXWebpageObject(url);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.description = description;
		msg.title = title;
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = transaction;
		req.message = msg;
		// The sence argument is passed through unchanged as the request's scene, which selects
		// where in WeChat the page is shared.
		req.scene = sence;

		getApi().sendReq(req);
	}

	/**
	 * registered becomes true only when WeChat is installed, supports the API and registerApp
	 * returns true; otherwise the next call tries again. An exception is printed and leaves the
	 * flag false.
	 */
	public final void registerApp() {
		if (!registered) {
			try {
				IWXAPI api = getApi();
				if (api.isWXAppInstalled()) {
					if (!registered) {
						if (api.isWXAppSupportAPI()) {
							if (api.registerApp(WeChatConfig.appId)) {
								registered = true;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final boolean isWeChatInstalled() {

		IWXAPI api = getApi();
		boolean result = false;
		if (api.isWXAppInstalled() == true) {
			result = true;
		}
		return result;
	}

}
