/*
 * Receives WeChat callbacks. onStart hands the launching Intent to the shared IWXAPI, which calls
 * back onResp. For a login response, onResp broadcasts an app-local intent whose status is failed,
 * cancel or success (with the auth code), and then the activity finishes.
 */
package com.rentevel.melvovan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.rentevel.melvovan.common.log.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public static String pendingCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.e("errCode", "" + resp.errCode);
		Intent intent = new Intent();
		// type 1: response to a SendAuth (login) request
		if (resp.getType() == 1) {
			intent.setAction("com.androidevery.seekdelicacy.wxlogin.code");
			// Only this app's receivers hear the outcome, so no other app gets the login code.
			intent.setPackage(getPackageName());
			intent.putExtra("type", 0);
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				intent.putExtra("status", "failed");
				sendBroadcast(intent);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				intent.putExtra("status", "cancel");
				sendBroadcast(intent);
				break;
			case BaseResp.ErrCode.ERR_OK:
				// The cast holds because only type 1 responses reach this branch.
				SendAuth.Resp resps = (SendAuth.Resp) resp;
				intent.putExtra("status", "success");
				intent.putExtra("code", resps.code);
				sendBroadcast(intent);
				finish();
				break;
			// Other error codes send no broadcast, but the activity still finishes below.
			default:
				break;
			}
		}
		// This runs for every response, so each handled response closes the activity; in the
		// success case finish has already been called once.
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Handling the intent in onStart means it is passed to the SDK each time the activity
		// starts, using the API instance held by the shared manager.
		WXApiManager.getInstance(getApplicationContext()).getApi()
				.handleIntent(getIntent(), this);
	}

}
