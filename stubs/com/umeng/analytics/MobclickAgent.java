// Stand-in for the Umeng analytics agent: nothing leaves the device, events and page views go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    private static final String TAG = "umeng";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "launch " + context.getPackageName());
    }

    // The two settings calls made at start: with no analytics server there is nothing to set.
    public static void a() {
    }

    public static void b() {
    }
}
