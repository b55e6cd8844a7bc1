/*
 * Builds a config request carrying the client version and dispatches it through the shared
 * TaskScheduler; the reply goes to a callback that reports to the caller's ConfigListener.
 * fetchConfig only parses the reply. fetchConfigWithVersions also sends the stored config versions
 * and uses ConfigSyncCallback, which writes newer data to the local database and preferences.
 */
package com.rentevel.melvovan.common.util;

import android.content.Context;

import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.projtask.request.ConfigRequest;
import com.rentevel.melvovan.module.api.ConfigAPI;

public final class ConfigFetcher {
    public static void fetchConfig(Context context, ConfigListener configListener) {
        ConfigAPI.Req req = new ConfigAPI.Req();
        req.clientVersion = com.rentevel.melvovan.common.config.VersionUtil.getClientVersion(context);
        ConfigRequest request = new ConfigRequest(req);
        request.setConnectionListener(new ConfigTaskCallback(configListener));
        TaskScheduler.getInstance().dispatch(request);
    }

    public static void fetchConfigWithVersions(Context context, ConfigListener configListener) {
        ConfigAPI.Req req = new ConfigAPI.Req();
        // These stored versions default to 0 in SeekPrefs before the first sync.
        req.constantConfigVersion = SeekPrefs.getConstantConfigVersion(context);
        req.serverConfigVersion = SeekPrefs.getServerConfigVersion(context);
        req.clientVersion = com.rentevel.melvovan.common.config.VersionUtil.getClientVersion(context);
        ConfigRequest request = new ConfigRequest(req);
        request.setConnectionListener(new ConfigSyncCallback(context, configListener));
        TaskScheduler.getInstance().dispatch(request);
    }

    /**
     * The callbacks call onSuccess after handling a reply, and onFailure on a connection error.
     */
    public interface ConfigListener {
        public void onSuccess();

        public void onFailure();
    }
}
