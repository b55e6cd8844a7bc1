/*
 * Handles the reply to an unversioned config request: it logs the response and parses it as
 * ConfigAPI.Resp, which throws on malformed JSON before onSuccess is reached. A connection error
 * is logged and reported through onFailure.
 */
package com.rentevel.melvovan.common.util;

import com.rentevel.melvovan.common.log.LogUtil;
import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.module.api.ConfigAPI;
import com.google.gson.Gson;

final class ConfigTaskCallback implements ConnectionListener {
    final ConfigFetcher.ConfigListener listener;

    ConfigTaskCallback(ConfigFetcher.ConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnectionError(HttpTask httptask, Exception exception) {
        LogUtil.e("config task", exception.getLocalizedMessage());
        exception.getMessage();
        listener.onFailure();
    }

    @Override
    public final void onConnectionRecieveData(HttpTask httptask, String response, long length) {
        LogUtil.e("config task", response);
        new Gson().fromJson(response, ConfigAPI.Resp.class);
        listener.onSuccess();
    }
}
