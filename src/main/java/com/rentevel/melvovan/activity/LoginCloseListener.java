package com.rentevel.melvovan.activity;

import android.view.View;

import com.umeng.a.b_2;

/**
 * Passes "A06-0004" to b_2.a, then closes the login screen.
 */
final class LoginCloseListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        b_2.a(this.activity, "A06-0004");
        this.activity.finish();
    }

    LoginCloseListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    final LoginActivity activity;
}
