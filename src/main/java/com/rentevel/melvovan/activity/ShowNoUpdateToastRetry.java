/*
 * Runnable that UpdateCallback posts to the UI thread when the fetch fails; it shows the same
 * short toast text as the success case.
 */
package com.rentevel.melvovan.activity;

import android.widget.Toast;

final class ShowNoUpdateToastRetry implements Runnable {
    final UpdateCallback callback;

    ShowNoUpdateToastRetry(UpdateCallback updateCallback) {
        callback = updateCallback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.activity, "暂无更新", Toast.LENGTH_SHORT).show();
    }
}
