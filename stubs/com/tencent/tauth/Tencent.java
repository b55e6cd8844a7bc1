// Stand-in for the QQ SDK's entry point; it plays the part of the QQ app, which this device lacks.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** The device's QQ user shares the link; the answer reports it done. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Map<String, Object> answer = new HashMap<String, Object>();
        answer.put("ret", 0);
        answer.put("targetUrl", params.getString("targetUrl"));
        // Answers at once on the calling thread; the QQ SDK answers after the QQ app returns.
        listener.onComplete(new JSONObject(answer));
    }

    /**
     * Signs the device's QQ user in to this app: the same open id each time (kept on the device),
     * a fresh access token and the user's profile (nickname and gender from the open id, avatar).
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("tencent_qq", 0);
        String openId = prefs.getString("openid_" + appId, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid_" + appId, openId).commit();
        }
        Map<String, Object> answer = new HashMap<String, Object>();
        answer.put("openid", openId);
        answer.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        answer.put("nickname", "QQ用户" + openId.substring(0, 4));
        // An open id starting with A (code 65, odd) gives gender 2. The QQ SDK's login answer has
        // no profile fields.
        answer.put("gender", 1 + openId.charAt(0) % 2);
        answer.put("avatar_url", "http://api.service.example/img/purple.png");
        listener.onComplete(new JSONObject(answer));
        return 0;
    }
}
