/*
 * Runnable that shows a long toast through the activity held by its RoutePlanLocationListener.
 * That listener posts it from its location callback.
 */
package com.rentevel.melvovan.activity;

import android.widget.Toast;

final class RoutePlanToastTask implements Runnable {
    @Override
    public final void run() {
        Toast.makeText(this.listener.activity, "找到位置", Toast.LENGTH_LONG).show();
    }

    RoutePlanToastTask(RoutePlanLocationListener routePlanLocationListener) {
        this.listener = routePlanLocationListener;
    }

    final RoutePlanLocationListener listener;
}
