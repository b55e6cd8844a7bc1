// Stand-in for the Umeng feedback conversation: the user's replies, kept on the device by the store.
package com.umeng.fb.g;

import com.umeng.fb.d_2;
import com.umeng.fb.model.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Conversation {
    private final b store;
    private final String id;
    private final List<Reply> replies = new ArrayList<Reply>();

    Conversation(b store, String id, String json) {
        this.store = store;
        this.id = id;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject reply = array.optJSONObject(i);
                replies.add(new Reply(reply.optString("content"), reply.optLong("time"), reply.optBoolean("sent")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getId() {
        return id;
    }

    /** The live list of replies, oldest first. */
    public List<Reply> getReplyList() {
        return replies;
    }

    /** Adds a reply from the user; it waits for the next sync. */
    public void addUserReply(String content) {
        replies.add(new Reply(content, System.currentTimeMillis(), false));
        store.save(this);
    }

    /** With no feedback server to reach, every waiting reply counts as sent; the listener gets them. */
    public void sync(d_2 listener) {
        List<Reply> sent = new ArrayList<Reply>();
        for (Reply reply : replies) {
            if (!reply.sent) {
                reply.sent = true;
                sent.add(reply);
            }
        }
        store.save(this);
        if (listener != null) {
            listener.a(sent);
        }
    }

    String toJson() {
        JSONArray array = new JSONArray();
        for (Reply reply : replies) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("content", reply.content);
            map.put("time", reply.time);
            map.put("sent", reply.sent);
            array.put(new JSONObject(map));
        }
        return array.toString();
    }

    /** Shown in the conversation list: the latest reply, or the id while there is none. */
    @Override
    public String toString() {
        return replies.isEmpty() ? id : replies.get(replies.size() - 1).content;
    }
}
