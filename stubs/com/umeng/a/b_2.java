// Stand-in for the Umeng analytics agent: nothing leaves the device, events and page views go to the log.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public final class b_2 {
    private static final String TAG = "umeng";

    public static void a(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void b(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void a(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void a(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void b(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void c(Context context) {
        Log.d(TAG, "launch " + context.getPackageName());
    }

    // The two settings calls made at start: with no analytics server there is nothing to set.
    public static void a() {
    }

    public static void b() {
    }
}
