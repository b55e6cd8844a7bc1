/*
 * Click listener that finishes the SettingActivity it was built with; SettingActivity sets it on
 * its back view.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

final class SettingBackListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
