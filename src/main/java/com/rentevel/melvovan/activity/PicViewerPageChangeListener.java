/*
 * ViewPager listener that keeps PicViewerActivity's title showing the current page number out of
 * the activity's photoCount. The scroll callbacks do nothing.
 */
package com.rentevel.melvovan.activity;

import android.support.v4.view.ViewPager;

final class PicViewerPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageSelected(int position) {
        // Positions are zero-based, so position 0 with photoCount 5 shows "1/5".
        this.activity.titleView.setText((position + 1) + "/" + this.activity.photoCount);
    }

    /**
     * Left empty; only onPageSelected updates the title.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    PicViewerPageChangeListener(PicViewerActivity picViewerActivity) {
        this.activity = picViewerActivity;
    }

    final PicViewerActivity activity;
}
