/*
 * Offers three social login buttons and a skip button, and turns LoginManager's callbacks into
 * messages handled in handleMessage. Each go*Login helper shows a progress dialog, makes this
 * activity the login callback and starts one login flow. onLoginSuccess, onLoginError and
 * onLoginCancel post messages 1, 2 and 3, which hide the dialog and then finish, toast the error
 * text or toast a cancellation. A successful login also starts an avatar download, and a broadcast
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.rentevel.melvovan.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.BaseActivity;
import com.rentevel.melvovan.common.login.LoginCallback;
import com.rentevel.melvovan.common.login.LoginManager;
import com.rentevel.melvovan.common.login.LoginPreferences;
import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.projtask.net.FileDownloadTask;

public class LoginActivity extends BaseActivity implements LoginCallback {
	private Activity hostActivity;
	/**
	 * Built with the field, so it already exists when onCreate registers it.
	 */
	BroadcastReceiver loginReceiver = new LoginResultReceiver(this);

	private View qqButton;
	private View weixinButton;
	private View notLoginButton;
	private View weiboButton;

	private ImageView avatarImage;

	Bitmap avatarBitmap;

	private LoginPreferences userInfo;

	/**
	 * Starts LoginManager.loginWithWeibo; the callback is set before the flow starts, so it is in
	 * place whenever the flow reports.
	 */
	static void goPhoneLogin(LoginActivity activity) {
		activity.showProgressDialog("正在登录,请稍候...");
		LoginManager.getInstance().setLoginCallback(activity);
		LoginManager.getInstance().loginWithWeibo(activity);
	}

	static void goWeChatLogin(LoginActivity activity) {
		activity.showProgressDialog("正在登录,请稍候...");
		LoginManager.getInstance().setLoginCallback(activity);
		LoginManager.getInstance().loginWithWeixin(activity);
	}

	static void goThirdPartyLogin(LoginActivity activity) {
		activity.showProgressDialog("正在登录,请稍候...");
		LoginManager.getInstance().setLoginCallback(activity);
		LoginManager.getInstance().loginWithQq(activity);
	}

	@Override
	public final void onLoginSuccess() {
		// Code 1 carries the success text; handleMessage hides the dialog and finishes on it.
		Message m = getHandler().obtainMessage();
		m.what = 1;
		m.obj = "登录成功";
		m.sendToTarget();
		userInfo = LoginManager.getInstance().getQqHelper();

		// 下载头像
		FileDownloadTask downloadTask = new FileDownloadTask(
				LoginPreferences.getAvatarFilePath(),
				LoginPreferences.getAvatarUrl(getApplicationContext()));
		downloadTask.setCallback(new LoginAvatarLoadCallback(this));
		// The download runs on the TaskScheduler and reports to LoginAvatarLoadCallback, so
		// finishing on message 1 does not wait for it.
		TaskScheduler.getInstance().dispatch(downloadTask);
	}

	@Override
	public final void onLoginCancel(int loginType) {
		Message m = getHandler().obtainMessage();
		m.what = 3;
		// arg1 carries the login type, but handleMessage shows the same toast for any type.
		m.arg1 = loginType;
		m.sendToTarget();
	}

	@Override
	public final void onLoginError(int loginType, String errorMsg) {
		Message m = getHandler().obtainMessage();
		m.what = 2;
		m.obj = errorMsg;
		m.arg1 = loginType;
		m.sendToTarget();
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs for every message code, including unknown ones, so any result ends the progress
		// dialog.
		hideProgressDialog();
		switch (msg.what) {
		case 1:
			// onLoginSuccess normally sets this already; the lookup runs only if it is still null.
			if (userInfo == null) {
				userInfo = LoginManager.getInstance().getQqHelper();
			}
			finish();
			break;
		case 2:
			Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this, "取消登录", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, goes on to LoginManager after the base class
		// sees it.
		LoginManager.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_1);
		hostActivity = this;

		avatarImage = (ImageView) findViewById(R.id.avator_image);

		weiboButton = findViewById(R.id.weibo_login_btn);
		weiboButton.setOnClickListener(new LoginPhoneClickListener(this));

		weixinButton = findViewById(R.id.weixin_login_btn);
		weixinButton.setOnClickListener(new LoginQuickClickListener(this));

		qqButton = findViewById(R.id.qq_login_btn);
		qqButton.setOnClickListener(new LoginThirdPartyClickListener(this));

		notLoginButton = findViewById(R.id.not_login);
		notLoginButton.setOnClickListener(new LoginCloseListener(this));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.androidevery.seekdelicacy.wxlogin.code");
		registerReceiver(loginReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}
}
