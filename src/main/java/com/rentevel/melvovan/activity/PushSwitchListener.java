/*
 * Checked-change listener for SettingActivity whose only effect is to set that activity's
 * pushSwitch to the checked state the event reports; nothing is stored or sent.
 */
package com.rentevel.melvovan.activity;

import android.widget.CompoundButton;

final class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PushSwitchListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.pushSwitch.setChecked(true);
        } else {
            activity.pushSwitch.setChecked(false);
        }
    }
}
