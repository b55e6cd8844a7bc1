/*
 * Typed getters and setters for the session (access token and open id), profile fields, the
 * recommendation version, and the config versions and API host that a config sync writes.
 */
package com.rentevel.melvovan.common.util;

import android.content.Context;

/**
 * Every value lives in the private "seek_sharedpreference" file.
 * ConfigSyncCallback writes the version and host keys directly, so those key names must stay
 * identical in both places.
 */
public final class SeekPrefs {

    /**
     * Returns null until setAccessToken has stored a token.
     */
    public static String getAccessToken(Context context) {
        return context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).getString("token_access", null);
    }

    /**
     * Stays null until a versioned config reply with a newer server version stores a host; no
     * setter in this class writes it.
     */
    public static String getApiServerHost(Context context) {
        return context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).getString("api_server_host", null);
    }

    /**
     * Defaults to 0, so any positive version in a config reply counts as newer.
     */
    public static long getConstantConfigVersion(Context context) {
        return context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).getLong("constant_config_version", 0L);
    }

    public static String getOpenId(Context context) {
        return context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).getString("openid", null);
    }

    /**
     * Defaults to 0 until setRecommendationVersion is first called.
     */
    public static long getRecommendationVersion(Context context) {
        return context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).getLong("recommendation_version", 0L);
    }

    /**
     * Defaults to 0, and ConfigSyncCallback writes it only together with the API host.
     */
    public static long getServerConfigVersion(Context context) {
        return context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).getLong("server_config_version", 0L);
    }

    /**
     * commit writes synchronously and blocks the calling thread until the file is saved; a null
     * token removes the key.
     */
    public static void setAccessToken(Context context, String token) {
        context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).edit().putString("token_access", token).commit();
    }

    public static void setAvatarUrl(Context context, String avatarUrl) {
        context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).edit().putString("avatar_url", avatarUrl).commit();
    }

    public static void setGender(Context context, int gender) {
        context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).edit().putInt("gender", gender).commit();
    }

    /**
     * Each setter commits on its own, so several profile fields are saved as separate writes, not
     * as one atomic edit.
     */
    public static void setLoginType(Context context, int loginType) {
        context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).edit().putInt("login_type", loginType).commit();
    }

    public static void setNickname(Context context, String nickname) {
        context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).edit().putString("nickname", nickname).commit();
    }

    public static void setOpenId(Context context, String openId) {
        context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).edit().putString("openid", openId).commit();
    }

    public static void setRecommendationVersion(Context context, long version) {
        context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).edit().putLong("recommendation_version", version).commit();
    }
}
