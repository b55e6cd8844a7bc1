package com.rentevel.melvovan.activity;

import android.view.View;

import com.umeng.a.b_2;

/**
 * Passes "A06-0002" to b_2.a, then starts the phone login flow.
 */
final class LoginPhoneClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        b_2.a(this.activity, "A06-0002");
        LoginActivity.goPhoneLogin(this.activity);
    }

    LoginPhoneClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    final LoginActivity activity;
}
