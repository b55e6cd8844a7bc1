/*
 * Back-key listener for BaseActivity's progress dialog: it asks the activity to hide the dialog
 * and returns false, so the dialog still handles the key itself.
 */
package com.rentevel.melvovan.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    DialogKeyListener(BaseActivity activity) {
        this.activity = activity;
    }

    final BaseActivity activity;

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            activity.hideProgressDialog();
            break;
        }
        return false;
    }
}
