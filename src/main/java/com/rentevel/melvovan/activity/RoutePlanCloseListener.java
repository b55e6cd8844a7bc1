/*
 * Click handler that closes the route plan screen by finishing the RoutePlanActivity from its
 * constructor. The clicked view is ignored.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

final class RoutePlanCloseListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    RoutePlanCloseListener(RoutePlanActivity routePlanActivity) {
        this.activity = routePlanActivity;
    }

    final RoutePlanActivity activity;
}
