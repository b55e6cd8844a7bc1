/*
 * LoadScreenTask posts this to the UI thread; it starts MainActivity from that task's splash
 * activity, then finishes the splash activity.
 */
package com.rentevel.melvovan.activity;

import android.content.Intent;

final class OpenMainRunnable implements Runnable {
    final LoadScreenTask task;

    OpenMainRunnable(LoadScreenTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setClass(task.activity, MainActivity.class);
        task.activity.startActivity(intent);
        task.activity.finish();
    }
}
