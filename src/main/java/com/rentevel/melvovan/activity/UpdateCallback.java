/*
 * Config fetch listener for SettingActivity that answers success and failure alike by posting a
 * toast runnable to the activity's UI thread; both runnables show the same text.
 */
package com.rentevel.melvovan.activity;

import com.rentevel.melvovan.common.util.ConfigFetcher;

final class UpdateCallback implements ConfigFetcher.ConfigListener {
    final SettingActivity activity;

    UpdateCallback(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public final void onSuccess() {
        activity.runOnUiThread(new ShowNoUpdateToast(this));
    }

    @Override
    public final void onFailure() {
        activity.runOnUiThread(new ShowNoUpdateToastRetry(this));
    }
}
