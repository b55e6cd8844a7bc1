/*
 * Static storage settings resolved once at class load: a folder under external storage and a flag
 * that marks certain SDK levels.
 */
package com.rentevel.melvovan.common.config;

import android.os.Build;
import android.os.Environment;

public final class StorageConfig {
    public static String storagePath = Environment.getExternalStorageDirectory()
            .getPath() + "/Seek/";
    public static boolean legacyDevice = false;
    // Set for SDK levels below 8 and for 14 to 15
    static {
        // When the SDK string is null, the flag stays false.
        if (Build.VERSION.SDK != null) {
            int version = Integer.valueOf(Build.VERSION.SDK);
            if ((version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && version < Build.VERSION_CODES.JELLY_BEAN)
                    || version < Build.VERSION_CODES.FROYO) {
                legacyDevice = true;
            }
        }
    }
}
