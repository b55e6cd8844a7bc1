/*
 * Static readers for the signed-in user. The app token comes through SeekPrefs; nickname and
 * avatar url come straight from seek_sharedpreference and are null before sign-in or after
 * clearLoginType removes them. The avatar path is built by joining strings, so
 * StorageConfig.storagePath must end with a separator for ".cache" to land inside it.
 */
package com.rentevel.melvovan.common.login;

import android.content.Context;

import com.rentevel.melvovan.common.config.StorageConfig;
import com.rentevel.melvovan.common.util.SeekPrefs;

/**
 * Reads what LoginManager keeps of the signed-in user in "seek_sharedpreference".
 */
public final class LoginPreferences {

    /** The token the app's server issued at sign-in. */
    public static String getAppToken(Context context) {
        return SeekPrefs.getAccessToken(context);
    }

    public static String getNickname(Context context) {
        return context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).getString("nickname", null);
    }

    public static String getAvatarUrl(Context context) {
        return context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).getString("avatar_url", null);
    }

    /** Where LoginActivity saves the downloaded avatar. */
    public static String getAvatarFilePath() {
        return StorageConfig.storagePath + ".cache/avatar";
    }
}
