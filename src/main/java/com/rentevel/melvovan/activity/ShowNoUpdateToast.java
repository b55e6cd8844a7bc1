/*
 * Runnable that UpdateCallback posts to the UI thread after a successful fetch; it shows a short
 * toast on the settings activity.
 */
package com.rentevel.melvovan.activity;

import android.widget.Toast;

final class ShowNoUpdateToast implements Runnable {
    final UpdateCallback callback;

    ShowNoUpdateToast(UpdateCallback updateCallback) {
        callback = updateCallback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.activity, "暂无更新", Toast.LENGTH_SHORT).show();
    }
}
