/*
 * Reports the add-favourite reply on the UI thread. errorCode 200 reloads the detail data without
 * a full reset and shows a success toast, any other code shows the server's errorString, and a
 * null reply shows nothing.
 */
package com.melvovan.fragment;

import android.widget.Toast;

import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.module.api.AddFavouriteAPI;

final class DetailFavouriteResultRunnable implements Runnable {

    final AddFavouriteAPI.Resp response;

    final DetailFavouriteListener outer;

    DetailFavouriteResultRunnable(DetailFavouriteListener outer, AddFavouriteAPI.Resp response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public final void run() {
        if (response != null && response.errorCode == 200) {
            outer.fragment.loadData(false);
            Toast.makeText(SeekApplication.getInstance(), "收藏成功", Toast.LENGTH_SHORT).show();
        } else if (response != null) {
            // The empty-string prefix turns a null errorString into the text "null" instead of
            // passing null.
            Toast.makeText(SeekApplication.getInstance(), "" + response.errorString, Toast.LENGTH_SHORT).show();
        }
    }
}
