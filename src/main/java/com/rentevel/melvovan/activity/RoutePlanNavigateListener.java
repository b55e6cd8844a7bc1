/*
 * Dialog button handler that dismisses the dialog and then calls
 * BaiduMapNavigation.getLatestBaiduMapApp with RoutePlanActivity as the context, whatever button
 * index it receives.
 */
package com.rentevel.melvovan.activity;

import android.content.DialogInterface;

import com.baidu.mapapi.navi.BaiduMapNavigation;

final class RoutePlanNavigateListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        BaiduMapNavigation.getLatestBaiduMapApp(this.activity);
    }

    RoutePlanNavigateListener(RoutePlanActivity routePlanActivity) {
        this.activity = routePlanActivity;
    }

    final RoutePlanActivity activity;
}
