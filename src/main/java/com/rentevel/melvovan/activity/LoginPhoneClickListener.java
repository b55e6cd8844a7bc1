/*
 * Click handler for the phone login option. It uses the LoginActivity from its constructor as the
 * analytics context and hands it to the static goPhoneLogin. The clicked view is ignored.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Passes "A06-0002" to MobclickAgent.onEvent, then starts the phone login flow.
 */
final class LoginPhoneClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "A06-0002");
        LoginActivity.goPhoneLogin(this.activity);
    }

    LoginPhoneClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    final LoginActivity activity;
}
