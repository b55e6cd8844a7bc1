// Stand-in for the Umeng push agent: keeps the push switch on the device, as no push server can be had.
package com.umeng.message;

import android.content.Context;

public final class g {
    private static g instance;
    private final Context context;

    private g(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized g a(Context context) {
        if (instance == null) {
            instance = new g(context);
        }
        return instance;
    }

    /** Turns push on. */
    public void a() {
        context.getSharedPreferences("umeng_push", 0).edit().putBoolean("enabled", true).commit();
    }
}
