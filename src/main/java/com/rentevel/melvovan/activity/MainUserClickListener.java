/*
 * Click handler for the user entry in MainActivity. When LoginManager reports a logged-in user, it
 * opens UserInfoActivity. Otherwise it logs an analytics event and opens LoginActivity. Either way
 * the activity's closeDrawer runs after the new screen is started.
 */
package com.rentevel.melvovan.activity;

import android.content.Intent;
import android.view.View;

import com.rentevel.melvovan.common.login.LoginManager;
import com.umeng.analytics.MobclickAgent;

/**
 * The drawer closes in both branches; MobclickAgent.onEvent is called only when not logged in.
 */
final class MainUserClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (LoginManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this.activity, UserInfoActivity.class);
            this.activity.startActivity(intent);
        } else {
            MobclickAgent.onEvent(this.activity, "A07-0001");
            MainActivity mainActivity = this.activity;
            mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
        }
        this.activity.closeDrawer();
    }

    MainUserClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
