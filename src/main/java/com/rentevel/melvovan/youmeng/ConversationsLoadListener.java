/*
 * Handles a feedback load result. It stops the activity's refresh spinner, and when at least one
 * reply arrived it messages the activity's handler so the list is redrawn.
 */
package com.rentevel.melvovan.youmeng;

import android.os.Message;

import com.umeng.fb.d_2;
import com.umeng.fb.model.Reply;

import java.util.List;

final class ConversationsLoadListener implements d_2 {
	final CustomActivity activity;
	
	ConversationsLoadListener(CustomActivity customActivity){
		activity = customActivity;
	}
	@Override
	public final void a(List<Reply> replies) {
		activity.refreshLayout.setRefreshing(false);
		if (replies != null && replies.size() > 0) {
			Message msg = new Message();
			activity.handler.sendMessage(msg);
		}
	}
}
