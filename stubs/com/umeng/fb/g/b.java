// Stand-in for the Umeng feedback store: keeps the user's conversations and replies on the device.
package com.umeng.fb.g;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class b {
    private static b instance;
    private final SharedPreferences prefs;
    private boolean log = true;

    private b(Context context) {
        prefs = context.getSharedPreferences("umeng_feedback", 0);
    }

    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b(context.getApplicationContext());
        }
        return instance;
    }

    /** Turns the store's log lines on or off. */
    public void b(boolean on) {
        log = on;
    }

    /** Every stored conversation, oldest first (ids are creation times). */
    public List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<Conversation>();
        for (String id : new TreeSet<String>(prefs.getAll().keySet())) {
            list.add(getConversation(id));
        }
        return list;
    }

    public Conversation getConversation(String id) {
        return new Conversation(this, id, prefs.getString(id, "[]"));
    }

    public Conversation newConversation() {
        Conversation conversation = new Conversation(this, String.valueOf(System.currentTimeMillis()), "[]");
        save(conversation);
        return conversation;
    }

    synchronized void save(Conversation conversation) {
        prefs.edit().putString(conversation.getId(), conversation.toJson()).commit();
        if (log) {
            Log.d("umeng_fb", "saved conversation " + conversation.getId());
        }
    }
}
