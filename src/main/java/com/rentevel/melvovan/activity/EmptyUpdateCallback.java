/*
 * Config fetch listener whose onSuccess and onFailure both do nothing; SplashActivity hands it to
 * ConfigFetcher, so the fetch outcome causes no reaction on the splash screen.
 */
package com.rentevel.melvovan.activity;

import com.rentevel.melvovan.common.util.ConfigFetcher;

final class EmptyUpdateCallback implements ConfigFetcher.ConfigListener {
    final SplashActivity activity;

    EmptyUpdateCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure() {
    }
}
