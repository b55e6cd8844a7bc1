// Stand-in for the Umeng push agent: keeps the push switch on the device, as no push server can be had.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Turns push on. */
    public void enable() {
        // Only stores a flag in preferences, whereas Umeng's PushAgent.enable starts its push
        // service.
        context.getSharedPreferences("umeng_push", 0).edit().putBoolean("enabled", true).commit();
    }
}
