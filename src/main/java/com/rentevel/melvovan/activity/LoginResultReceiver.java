/*
 * Broadcast receiver that turns a login result intent into actions on LoginActivity. The intent's
 * "status" string chooses the branch, and its int "type" extra narrows the success case.
 */
package com.rentevel.melvovan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentevel.melvovan.common.login.LoginManager;

final class LoginResultReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("type", 0);
        String status = intent.getStringExtra("status");
        // The intent must carry a status extra. The comparisons ignore case, so "SUCCESS" and
        // "success" take the same branch.
        if (status.equalsIgnoreCase("success")) {
            // Only type 0, which is also the value used when the extra is absent, is handled. A
            // success of any other type does nothing.
            if (type == 0) {
                String code = intent.getStringExtra("code");
                if (code != null) {
                    LoginManager.getInstance().loginWithCode(code);
                }
                // The progress dialog is shown whether or not a code was present.
                this.activity.showProgressDialog("正在登录,请稍候...");
                return;
            }
            return;
        } else if (status.equalsIgnoreCase("cancel")) {
            // A cancellation is passed on to the activity with the value 0.
            this.activity.onLoginCancel(0);
            return;
        } else if (status.equalsIgnoreCase("error")) {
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
