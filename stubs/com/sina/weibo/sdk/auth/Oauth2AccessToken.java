// Stand-in for the Weibo SDK's access token, and the sign-in that gives one to the device's Weibo user.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Oauth2AccessToken {
    private final String uid;
    private final String token;
    /** The user's profile: nickname and gender (1 male, 2 female) from the uid, avatar. */
    public final String nickname;
    public final int gender;
    public final String avatarUrl = "http://api.service.example/img/orange.png";

    private Oauth2AccessToken(String uid, String token) {
        this.uid = uid;
        this.token = token;
        this.nickname = "微博用户" + uid.substring(uid.length() - 4);
        // A uid ending in 7 has char code 55, which is odd, so gender is 2. The SDK's token
        // carries no profile.
        this.gender = 1 + uid.charAt(uid.length() - 1) % 2;
    }

    /** Signs the device's Weibo user in: the same uid each time (kept on the device), a fresh token, the profile. */
    public static Oauth2AccessToken signIn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weibo_sdk", 0);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + (long) (Math.random() * 9000000000L));
            prefs.edit().putString("uid", uid).commit();
        }
        return new Oauth2AccessToken(uid, UUID.randomUUID().toString().replace("-", ""));
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
