/*
 * Shows a fixed short toast when the discover page's add-favourite request fails at the network
 * level; the stored listener is not read.
 */
package com.melvovan.fragment;

import android.widget.Toast;

import com.rentevel.melvovan.SeekApplication;

final class DiscoverFavouriteErrorRunnable implements Runnable {

    final DiscoverFavouriteListener outer;

    DiscoverFavouriteErrorRunnable(DiscoverFavouriteListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        Toast.makeText(SeekApplication.getInstance(), "网络失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
