/*
 * Click listener set on the logout view of UserInfoActivity; it goes through the LoginManager
 * singleton first and only then finishes the activity it was constructed with.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

import com.rentevel.melvovan.common.login.LoginManager;

/**
 * Clears what sign-in stored, then closes the user screen.
 */
final class LogoutClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    LogoutClickListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        LoginManager.getInstance().clearLoginType();
        activity.finish();
    }
}
