/*
 * Forwards a message to android.util.Log at error, info, warning or debug level, but only while
 * the static flag is set and the message is non-null.
 */
package com.rentevel.melvovan.common.log;

import android.util.Log;

public final class LogUtil {
    /**
     * Nothing in this class clears it, so each call below logs unless it is changed elsewhere.
     */
    private static boolean enabled = true;

    public static void e(String tag, String msg) {
        if (enabled && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled && msg != null) {
            Log.w(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled && msg != null) {
            Log.d(tag, msg);
        }
    }
}
