/*
 * Reads the app's own versionCode from PackageManager; the flag 0 asks for no extra package
 * details.
 */
package com.rentevel.melvovan.common.config;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtil {

	/**
	 * The manifest's versionCode, 0 when the package can't be read.
	 */
	public static int getClientVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
