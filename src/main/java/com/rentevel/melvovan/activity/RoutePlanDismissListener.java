/*
 * Dialog button handler that only dismisses the dialog it is attached to, whatever button index it
 * receives.
 */
package com.rentevel.melvovan.activity;

import android.content.DialogInterface;

final class RoutePlanDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    RoutePlanDismissListener(RoutePlanActivity routePlanActivity) {
        this.activity = routePlanActivity;
    }

    final RoutePlanActivity activity;
}
