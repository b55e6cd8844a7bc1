/*
 * Closes the given dialog when the view it is attached to is clicked; the fragment reference is
 * stored but not used here.
 */
package com.melvovan.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final DetailFragment fragment;

    final Dialog dialog;

    DismissClickListener(DetailFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
