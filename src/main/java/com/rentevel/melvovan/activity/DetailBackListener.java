/*
 * Click listener that finishes the DetailActivity it was built with, which closes that screen from
 * any view it is set on.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

final class DetailBackListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailBackListener(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
