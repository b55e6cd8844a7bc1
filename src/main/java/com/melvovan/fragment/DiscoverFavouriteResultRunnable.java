/*
 * Reports the discover page's add-favourite reply on the UI thread. errorCode 200 reloads the data
 * and shows a success toast, any other code shows the server's errorString, and a null reply shows
 * nothing.
 */
package com.melvovan.fragment;

import android.widget.Toast;

import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.module.api.AddFavouriteAPI;

final class DiscoverFavouriteResultRunnable implements Runnable {

    final AddFavouriteAPI.Resp response;

    final DiscoverFavouriteListener outer;

    DiscoverFavouriteResultRunnable(DiscoverFavouriteListener outer, AddFavouriteAPI.Resp response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public final void run() {
        // The null check comes first, so a missing reply never reaches the errorCode read.
        if (response != null && response.errorCode == 200) {
            outer.fragment.loadData(false);
            Toast.makeText(SeekApplication.getInstance(), "收藏成功", Toast.LENGTH_SHORT).show();
        } else if (response != null) {
            Toast.makeText(SeekApplication.getInstance(), "" + response.errorString, Toast.LENGTH_SHORT).show();
        }
    }
}
