/*
 * Dismisses the detail fragment's progress dialog and then sets the field to null, so later code
 * sees that no dialog is showing.
 */
package com.melvovan.fragment;

final class HideProgressRunnable implements Runnable {

    final DetailFragment fragment;

    HideProgressRunnable(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.mProgressDialog.dismiss();
        fragment.mProgressDialog = null;
    }
}
