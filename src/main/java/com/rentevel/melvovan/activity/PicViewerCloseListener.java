/*
 * Click handler that closes the picture viewer by finishing the PicViewerActivity from its
 * constructor. The clicked view is ignored.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

final class PicViewerCloseListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    PicViewerCloseListener(PicViewerActivity picViewerActivity) {
        this.activity = picViewerActivity;
    }

    final PicViewerActivity activity;
}
