/*
 * Drawer listener that forwards drawer-closed events to SlideDrawActivity.onDrawerClosed and
 * ignores openings; the host activity and drawer layout go to ActionBarDrawerToggle.
 */
package com.rentevel.melvovan.base;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerToggle extends ActionBarDrawerToggle {
    @Override
    public final void onDrawerClosed(View drawerView) {
        activity.onDrawerClosed();
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
    }

    DrawerToggle(SlideDrawActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
        super(hostActivity, drawerLayout);
        this.activity = activity;
    }

    final SlideDrawActivity activity;
}
