/*
 * Every provider path ends in loginWithServer, which remembers the user fields and dispatches a
 * LoginRequest. Replies come back to onConnectionRecieveData, which tells tasks apart by their
 * class. WeChat takes two extra hops: the code becomes a token (WeChatAccessTokenRequest), the
 * token becomes a profile (WeChatUserInfoRequest), and then the server sign-in runs. Only a server
 * reply with a userToken saves the user to SeekPrefs and calls onLoginSuccess. Every other outcome
 * goes to onLoginError with the type in progress. One instance holds these in-progress fields, so
 * a second sign-in started before the first answers overwrites them. Call setLoginCallback before
 * any sign-in, since callbacks are invoked without a null check.
 */
package com.rentevel.melvovan.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.common.projtask.request.LoginRequest;
import com.rentevel.melvovan.common.projtask.request.WeChatAccessTokenRequest;
import com.rentevel.melvovan.common.projtask.request.WeChatUserInfoRequest;
import com.rentevel.melvovan.common.util.SeekPrefs;
import com.rentevel.melvovan.module.api.LoginAPI;
import com.rentevel.melvovan.wxapi.WXApiManager;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in through Weibo, WeChat or QQ, then with the app's server (LoginRequest), keeps the user
 * in "seek_sharedpreference" and tells the LoginCallback. Login types: 0 WeChat (the type its
 * broadcast carries), 1 Weibo, 2 QQ.
 */
public final class LoginManager implements ConnectionListener {
    private static final int TYPE_WEIXIN = 0;
    private static final int TYPE_WEIBO = 1;
    private static final int TYPE_QQ = 2;

    private static LoginManager instance;
    /**
     * LoginPreferences has only static methods, so this instance carries no state.
     */
    private final LoginPreferences preferences = new LoginPreferences();
    private LoginCallback callback;

    // The sign-in under way.
    private int loginType;
    /**
     * The provider's id, not the server's; it is saved as is on success.
     */
    private String openId;
    /**
     * Only the WeChat path fills this field; the other paths pass their token straight to
     * LoginRequest.
     */
    private String accessToken;
    private String nickname;
    private int gender;
    private String avatarUrl;

    private static Context context() {
        return SeekApplication.getInstance().getApplicationContext();
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void setLoginCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public LoginPreferences getQqHelper() {
        return preferences;
    }

    /** True from a sign-in until clearLoginType. */
    public boolean isLoggedIn() {
        // A missing login_type reads as -1, the signed-out value.
        return context().getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).getInt("login_type", -1) != -1;
    }

    /** Signs out: forgets what the sign-in stored, so the old token is no longer sent. */
    public void clearLoginType() {
        // commit writes synchronously, so these keys are gone before the login type is reset.
        context().getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).edit().remove("token_access").remove("openid")
                .remove("nickname").remove("gender").remove("avatar_url").commit();
        SeekPrefs.setLoginType(context(), -1);
    }

    public void loginWithWeibo(Activity activity) {
        com.sina.weibo.sdk.auth.Oauth2AccessToken token = com.sina.weibo.sdk.auth.Oauth2AccessToken.signIn(activity);
        // The Weibo uid becomes the openId that is sent to the server and saved.
        loginWithServer(TYPE_WEIBO, token.getUid(), token.getToken(), token.nickname, token.gender, token.avatarUrl);
    }

    public void loginWithQq(Activity activity) {
        Tencent.createInstance("YOUR_TENCENT_APP_ID", activity).login(activity, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                // optString gives "" and optInt gives 0 for keys missing from the QQ response.
                loginWithServer(TYPE_QQ, json.optString("openid"), json.optString("access_token"), json.optString("nickname"),
                        json.optInt("gender"), json.optString("avatar_url"));
            }

            @Override
            public void onError(UiError error) {
                callback.onLoginError(TYPE_QQ, "登录失败");
            }

            @Override
            public void onCancel() {
                callback.onLoginCancel(TYPE_QQ);
            }
        });
    }

    /** WeChat answers through WXEntryActivity's broadcast, whose code comes to loginWithCode. */
    public void loginWithWeixin(Activity activity) {
        // Only sends the auth request; no state changes until loginWithCode is called.
        WXApiManager.getInstance(activity).getApi().sendReq(new SendAuth.Req());
    }

    /** Trades the WeChat code for a token, then reads the WeChat user before the server sign-in. */
    public void loginWithCode(String code) {
        // Set first, so a failed token exchange is reported as a WeChat failure.
        loginType = TYPE_WEIXIN;
        dispatch(new WeChatAccessTokenRequest(code));
    }

    /** The SDKs answer without a result activity, so nothing comes back this way. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void loginWithServer(int type, String userId, String token, String nickname, int gender, String avatarUrl) {
        this.loginType = type;
        this.openId = userId;
        this.nickname = nickname;
        this.gender = gender;
        this.avatarUrl = avatarUrl;
        // The user fields above stay in memory until the server answers, and are saved only if it
        // issues a token.
        dispatch(new LoginRequest(type, userId, token));
    }

    private void dispatch(ListenerTask task) {
        // This manager listens to every task it dispatches, so replies to all three request kinds
        // arrive in onConnectionRecieveData.
        task.setConnectionListener(this);
        TaskScheduler.getInstance().dispatch(task);
    }

    @Override
    public void onConnectionRecieveData(HttpTask task, String data, long len) {
        try {
            JSONObject json = new JSONObject(data);
            if (task instanceof WeChatAccessTokenRequest) {
                // getString throws JSONException when WeChat's reply lacks the key, and the catch
                // turns that into onLoginError.
                openId = json.getString("openid");
                accessToken = json.getString("access_token");
                dispatch(new WeChatUserInfoRequest(accessToken, openId));
            } else if (task instanceof WeChatUserInfoRequest) {
                // nickname must be present, while sex and headimgurl fall back to 0 and "".
                loginWithServer(TYPE_WEIXIN, openId, accessToken, json.getString("nickname"), json.optInt("sex"),
                        json.optString("headimgurl"));
            } else {
                // Any other task is taken to be the server LoginRequest, and Gson maps its reply
                // into LoginAPI.Resp.
                LoginAPI.Resp resp = new Gson().fromJson(data, LoginAPI.Resp.class);
                // A missing userToken marks failure. The server's errorString is passed on when
                // given, otherwise a generic message.
                if (resp.userToken == null) {
                    callback.onLoginError(loginType, resp.errorString != null ? resp.errorString : "登录失败");
                    return;
                }
                SeekPrefs.setAccessToken(context(), resp.userToken);
                SeekPrefs.setOpenId(context(), openId);
                SeekPrefs.setNickname(context(), nickname);
                SeekPrefs.setGender(context(), gender);
                SeekPrefs.setAvatarUrl(context(), avatarUrl);
                // Written last, after the token and profile fields.
                SeekPrefs.setLoginType(context(), loginType);
                callback.onLoginSuccess();
            }
        } catch (JSONException e) {
            // Malformed JSON is reported the same way as a network failure.
            onConnectionError(task, e);
        }
    }

    @Override
    public void onConnectionError(HttpTask task, Exception e) {
        // Reports the type in progress with a fixed message.
        callback.onLoginError(loginType, "登录失败");
    }
}
