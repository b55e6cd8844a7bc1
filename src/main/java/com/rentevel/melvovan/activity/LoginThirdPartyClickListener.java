/*
 * Click handler for the third-party login option. It uses the LoginActivity from its constructor
 * as the analytics context and hands it to the static goThirdPartyLogin. The clicked view is
 * ignored.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Passes "A06-0003" to MobclickAgent.onEvent, then starts the third-party login flow.
 */
final class LoginThirdPartyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "A06-0003");
        LoginActivity.goThirdPartyLogin(this.activity);
    }

    LoginThirdPartyClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    final LoginActivity activity;
}
