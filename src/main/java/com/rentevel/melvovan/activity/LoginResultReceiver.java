package com.rentevel.melvovan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentevel.melvovan.common.login.LoginManager;

/**
 * Handles login result broadcasts carrying a "status" string and an int "type" that defaults to 0.
 */
final class LoginResultReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int intExtra = intent.getIntExtra("type", 0);
        String stringExtra = intent.getStringExtra("status");
        if (stringExtra.equalsIgnoreCase("success")) {
            // Only type 0 successes go on; the progress dialog shows even without a "code" extra.
            if (intExtra == 0) {
                String stringExtra2 = intent.getStringExtra("code");
                if (stringExtra2 != null) {
                    LoginManager.getInstance().loginWithCode(stringExtra2);
                }
                this.activity.showProgressDialog("正在登录,请稍候...");
                return;
            }
            return;
        } else if (stringExtra.equalsIgnoreCase("cancel")) {
            this.activity.onLoginCancel(0);
            return;
        } else if (stringExtra.equalsIgnoreCase("error")) {
            return;
        } else {
            return;
        }
    }

    LoginResultReceiver(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    final LoginActivity activity;
}
