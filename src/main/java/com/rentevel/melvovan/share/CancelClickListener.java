package com.rentevel.melvovan.share;

import android.view.View;

/**
 * Cancel button handler; it delegates to dismiss().
 */
final class CancelClickListener implements View.OnClickListener {
	final ShareDialog dialog;

	CancelClickListener(final ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
