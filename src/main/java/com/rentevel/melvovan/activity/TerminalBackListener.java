/*
 * Click listener on the back view of TerminalActivity; it finishes that activity, which closes the
 * hosted fragment's screen.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

final class TerminalBackListener implements View.OnClickListener {
    final TerminalActivity activity;

    TerminalBackListener(TerminalActivity terminalActivity) {
        activity = terminalActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
