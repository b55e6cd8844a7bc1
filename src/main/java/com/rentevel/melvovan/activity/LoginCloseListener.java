/*
 * Click handler for the login screen's close control. It uses the LoginActivity from its
 * constructor both as the analytics context and as the activity to finish. The clicked view is
 * ignored.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Passes "A06-0004" to MobclickAgent.onEvent, then closes the login screen.
 */
final class LoginCloseListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "A06-0004");
        this.activity.finish();
    }

    LoginCloseListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    final LoginActivity activity;
}
