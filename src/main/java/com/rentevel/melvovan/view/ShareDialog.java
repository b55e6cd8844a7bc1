/*
 * Wraps a dialog that shows the share layout at the bottom of the screen. initDialog builds it
 * with its style, lets a tap outside close it and anchors its window to the bottom; show and
 * dismiss only forward to it. The inner BottomDialog handles key presses. A KeyInterceptor, if one
 * is set, may consume a key first. Otherwise the menu key cancels a showing dialog when
 * cancelOnBack is true, and other keys get the default Dialog handling.
 */
package com.rentevel.melvovan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.rentevel.melvovan.R;

public class ShareDialog {

	protected BottomDialog dialog;
	private Activity activity;
	/**
	 * Read by BottomDialog when the menu key is pressed; false leaves the dialog open.
	 */
	public boolean cancelOnBack = true;
	Object tag = null;

	public final Activity getActivity() {
		return activity;
	}

	/**
	 * Must run before show() or dismiss(), which use dialog without a null check.
	 */
	public final void initDialog(final Activity activity) {
		dialog = new BottomDialog(activity);
		dialog.setContentView(R.layout.sharedialog);
		dialog.setCanceledOnTouchOutside(true);

		this.activity = activity;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.gravity = Gravity.BOTTOM;
		final String sdk = Build.VERSION.SDK;
		if (sdk != null) {
			Integer.valueOf(sdk).intValue();
		}
		dialog.getWindow().setAttributes(lp);
	}

	public final void show() {
		dialog.show();
	}

	public final void dismiss() {
		dialog.dismiss();
	}

	public final class BottomDialog extends Dialog {
		private KeyInterceptor keyInterceptor = null;

		@Override
		public final void dismiss() {
			super.dismiss();
		}

		public BottomDialog(final Context context) {
			super(context, R.style.popBottomDialog);
		}

		@Override
		public final boolean dispatchTouchEvent(MotionEvent ev) {
			return super.dispatchTouchEvent(ev);
		}

		@Override
		public final boolean onKeyDown(int keyCode, KeyEvent event) {
			// A true result from the interceptor ends handling: the dialog neither cancels nor
			// passes the key to Dialog.
			boolean consumed = (null != keyInterceptor && keyInterceptor.intercept()) ? true : false;
			if (!consumed) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_MENU:
					if (cancelOnBack && isShowing()) {
						cancel();
						consumed = true;
					}
					break;
				}
			}
			if (!consumed) {
				consumed = super.onKeyDown(keyCode, event);
			}
			return consumed;
		}
	}
}
