/*
 * Called from LoginManager's network and SDK callbacks; onLoginSuccess comes only after the user's
 * prefs are saved.
 */
package com.rentevel.melvovan.common.login;

/**
 * Told how a sign-in through LoginManager ended. loginType is the one LoginManager names.
 */
public interface LoginCallback {
    void onLoginSuccess();

    void onLoginCancel(int loginType);

    void onLoginError(int loginType, String errorMsg);
}
