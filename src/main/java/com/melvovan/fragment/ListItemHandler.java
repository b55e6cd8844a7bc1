/*
 * Handler that passes each message it receives to ListItemFragment.handleMessageImp on the looper
 * it was created on.
 */
package com.melvovan.fragment;

import android.os.Handler;
import android.os.Message;

final class ListItemHandler extends Handler {
	final ListItemFragment owner;
	
	ListItemHandler(ListItemFragment listItemFragment) {
		this.owner = listItemFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.owner.handleMessageImp(msg);
	}
}
