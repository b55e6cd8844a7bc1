package com.rentevel.melvovan.activity;

import android.support.v4.view.ViewPager;

final class PicViewerPageChangeListener implements ViewPager.e {
    @Override // android.support.v4.view.ViewPager.e
    public final void a(int i) {
        this.activity.titleView.setText((i + 1) + "/" + this.activity.photoCount);
    }

    /**
     * Left empty; only a(int) updates the title.
     */
    @Override // android.support.v4.view.ViewPager.e
    public final void a(int i, float f, int i2) {
    }

    @Override // android.support.v4.view.ViewPager.e
    public final void b(int i) {
    }

    PicViewerPageChangeListener(PicViewerActivity picViewerActivity) {
        this.activity = picViewerActivity;
    }

    final PicViewerActivity activity;
}
