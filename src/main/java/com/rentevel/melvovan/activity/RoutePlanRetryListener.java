/*
 * Click handler that asks RoutePlanActivity to run startNavigation again. The clicked view is
 * ignored, so any view using this listener triggers the same call.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

final class RoutePlanRetryListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.activity.startNavigation();
    }

    RoutePlanRetryListener(RoutePlanActivity routePlanActivity) {
        this.activity = routePlanActivity;
    }

    final RoutePlanActivity activity;
}
