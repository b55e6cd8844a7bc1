package com.rentevel.melvovan.base;

import android.app.Activity;
import android.support.v4.app.a_2;
import android.support.v4.widget.DrawerLayout;

final class DrawerToggle extends a_2 {
    @Override
    public final void a() {
        activity.onDrawerClosed();
    }

    @Override
    public final void b() {
    }

    DrawerToggle(SlideDrawActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
        super(hostActivity, drawerLayout);
        this.activity = activity;
    }

    final SlideDrawActivity activity;
}
