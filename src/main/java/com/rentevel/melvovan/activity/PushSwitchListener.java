package com.rentevel.melvovan.activity;

import android.widget.CompoundButton;

/**
 * Writes the new state back onto the same switch and changes no push setting. Setting an unchanged
 * state fires no new event, so this does not loop.
 */
final class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PushSwitchListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            activity.pushSwitch.setChecked(true);
        } else {
            activity.pushSwitch.setChecked(false);
        }
    }
}
