/*
 * Click handler for the quick login option. It uses the LoginActivity from its constructor as the
 * analytics context and hands it to the static goWeChatLogin. The clicked view is ignored.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Passes "A06-0001" to MobclickAgent.onEvent, then starts the WeChat login flow.
 */
final class LoginQuickClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "A06-0001");
        LoginActivity.goWeChatLogin(this.activity);
    }

    LoginQuickClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    final LoginActivity activity;
}
