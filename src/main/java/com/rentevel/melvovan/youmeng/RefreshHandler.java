/*
 * Handles each message by telling the activity's adapter that its data changed. Message contents
 * are ignored, so any message triggers a redraw.
 */
package com.rentevel.melvovan.youmeng;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	final CustomActivity activity;
	
	RefreshHandler(CustomActivity customActivity){
		activity = customActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		activity.adapter.notifyDataSetChanged();
	}
}
