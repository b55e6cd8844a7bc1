package com.rentevel.melvovan.activity;

import android.support.v4.view.ViewPager;

final class PicViewerPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageSelected(int i) {
        this.activity.titleView.setText((i + 1) + "/" + this.activity.photoCount);
    }

    /**
     * Left empty; only onPageSelected updates the title.
     */
    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    PicViewerPageChangeListener(PicViewerActivity picViewerActivity) {
        this.activity = picViewerActivity;
    }

    final PicViewerActivity activity;
}
