// Stand-in for the Weibo SDK's log helper.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public final class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
