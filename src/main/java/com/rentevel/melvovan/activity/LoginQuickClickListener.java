package com.rentevel.melvovan.activity;

import android.view.View;

import com.umeng.a.b_2;

/**
 * Passes "A06-0001" to b_2.a, then starts the WeChat login flow.
 */
final class LoginQuickClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        b_2.a(this.activity, "A06-0001");
        LoginActivity.goWeChatLogin(this.activity);
    }

    LoginQuickClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    final LoginActivity activity;
}
