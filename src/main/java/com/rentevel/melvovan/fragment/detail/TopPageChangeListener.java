/*
 * Page-change listener for the photo pager. It only logs the selected position with the page
 * total; for example, position 1 of 3 pages logs 1/3. Scroll events are ignored.
 */
package com.rentevel.melvovan.fragment.detail;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class TopPageChangeListener implements ViewPager.OnPageChangeListener {
    
    final TopFragment fragment;

    TopPageChangeListener(TopFragment topFragment) {
        fragment = topFragment;
    }

    @Override
    public void onPageSelected(int position) {
        
        Log.d("top", "onPageSelected " + position + "     " + (position + "/" + fragment.pageViews.size()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
