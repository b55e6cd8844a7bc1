package com.rentevel.melvovan.activity;

import android.view.View;

import com.umeng.a.b_2;

/**
 * Passes "A06-0003" to b_2.a, then starts the third-party login flow.
 */
final class LoginThirdPartyClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        b_2.a(this.activity, "A06-0003");
        LoginActivity.goThirdPartyLogin(this.activity);
    }

    LoginThirdPartyClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    final LoginActivity activity;
}
