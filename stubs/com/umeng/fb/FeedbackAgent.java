// Stand-in for the Umeng feedback agent: works on the conversations the device keeps.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.g.Conversation;
import com.umeng.fb.g.b;

import java.util.List;

public final class FeedbackAgent {
    private final b store;

    public FeedbackAgent(Context context) {
        store = b.a(context);
    }

    /** Syncs every conversation. */
    public void sync() {
        for (Conversation conversation : store.getConversations()) {
            conversation.sync(null);
        }
    }

    /** The default conversation: the oldest one, made when there is none. */
    public Conversation getDefaultConversation() {
        List<Conversation> all = store.getConversations();
        return all.isEmpty() ? store.newConversation() : all.get(0);
    }
}
