/*
 * Sends typed feedback. Each click logs an analytics event and takes and clears the input text.
 * Non-empty text is added to the conversation as a user reply, the handler is asked to refresh the
 * list, and a sync starts.
 */
package com.rentevel.melvovan.youmeng;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class SubmitClickListener implements View.OnClickListener{
	final CustomActivity activity;

	SubmitClickListener(CustomActivity customActivity){
		activity = customActivity;
	}
	@Override
	public final void onClick(View view) {
		MobclickAgent.onEvent(activity, "A07-0018");
		String content = activity.inputEdit.getText().toString();
		// The field is cleared before the check, so it empties even when nothing is sent.
		// Whitespace-only text is not empty to TextUtils.isEmpty, so it is sent.
		activity.inputEdit.getEditableText().clear();
		if (!TextUtils.isEmpty(content)) {
			activity.conversation.addUserReply(content);
			Message msg = new Message();
			activity.handler.sendMessage(msg);
			activity.sync();
		}
	}
}
