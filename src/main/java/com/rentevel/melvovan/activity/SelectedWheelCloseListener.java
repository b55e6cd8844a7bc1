/*
 * Click handler that closes the wheel selection screen by finishing the SelectedWheelActivtiy from
 * its constructor. The clicked view is ignored.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

final class SelectedWheelCloseListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    SelectedWheelCloseListener(SelectedWheelActivtiy selectedWheelActivtiy) {
        this.activity = selectedWheelActivtiy;
    }

    final SelectedWheelActivtiy activity;
}
