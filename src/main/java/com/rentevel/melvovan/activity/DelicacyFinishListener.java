/*
 * Click listener that finishes the DelicacyListActivity passed to its constructor, so any view it
 * is set on closes that screen.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

final class DelicacyFinishListener implements View.OnClickListener {
    final DelicacyListActivity activity;

    DelicacyFinishListener(DelicacyListActivity delicacyListActivity) {
        activity = delicacyListActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
