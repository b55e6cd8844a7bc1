/*
 * Click handler that closes the delicacy list screen by finishing the
 * MutilyButtonDelicacyListActivity passed to its constructor. The clicked view is ignored.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

final class DelicacyListCloseListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    DelicacyListCloseListener(MutilyButtonDelicacyListActivity mutilyButtonDelicacyListActivity) {
        this.activity = mutilyButtonDelicacyListActivity;
    }

    final MutilyButtonDelicacyListActivity activity;
}
