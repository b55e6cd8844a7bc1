/*
 * Handles the reply to a versioned config request by parsing its JSON into ConfigAPI.Resp. If the
 * constant config version is newer than the stored one, it rebuilds the landmark and scenario
 * tables through LandConfigDBHandler and saves that version. If the server config version is
 * newer, it saves the new API host and that version. The listener hears onSuccess once both checks
 * are done, or onFailure on a connection error.
 */
package com.rentevel.melvovan.common.util;

import android.content.Context;

import com.rentevel.melvovan.common.log.LogUtil;
import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.module.api.ConfigAPI;
import com.rentevel.melvovan.module.db.LandConfigDBHandler;
import com.google.gson.Gson;

final class ConfigSyncCallback implements ConnectionListener {
    final Context context;
    final ConfigFetcher.ConfigListener listener;

    ConfigSyncCallback(Context context, ConfigFetcher.ConfigListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onConnectionError(HttpTask httptask, Exception exception) {
        exception.getMessage();
        listener.onFailure();
    }

    @Override
    public final void onConnectionRecieveData(HttpTask httptask, String response, long length) {
        LogUtil.e("config", response);
        ConfigAPI.Resp resp = new Gson().fromJson(response, ConfigAPI.Resp.class);
        long constantVersion = resp.constantConfig.version;
        long serverVersion = resp.serverConfig.version;
        // An equal or older version leaves the database untouched; stored versions default to 0,
        // so the first reply with a positive version fills it.
        if(constantVersion > SeekPrefs.getConstantConfigVersion(context)){
            Context context = this.context;
            com.rentevel.melvovan.module.api.ConfigAPI.Resp.ConstantConfig constantconfig = resp.constantConfig;
            LogUtil.e("handle constantconfig", constantconfig.landmarkConstant.countries.get(0).name);
            // Clearing first stops rows from an older version mixing with the new lists; if any
            // insert throws, the version is not saved and a later reply with the same version is
            // applied again.
            LandConfigDBHandler.getInstance(context).clearDBData();
            LandConfigDBHandler.getInstance(context).insertCountryList(constantconfig.landmarkConstant.countries);
            LandConfigDBHandler.getInstance(context).insertProvinceList(constantconfig.landmarkConstant.provinces);
            LandConfigDBHandler.getInstance(context).insertCityList(constantconfig.landmarkConstant.cities);
            LandConfigDBHandler.getInstance(context).insertDistrictList(constantconfig.landmarkConstant.districts);
            LandConfigDBHandler.getInstance(context).insertLandmarkList(constantconfig.landmarkConstant.landmarks);
            LandConfigDBHandler.getInstance(context).insertScenarioList(constantconfig.scenarioConstant.scenarios);
            //更新后对应的版本号也需要更新
            this.context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).edit().putLong("constant_config_version", constantVersion).commit();
        }
        com.rentevel.melvovan.common.config.VersionUtil.getClientVersion(context);
        if (serverVersion > SeekPrefs.getServerConfigVersion(context)) {
            Context context = this.context;
            String apiServerHost = resp.serverConfig.apiServerHost;
            // The host is written before its version, under the same key names that SeekPrefs
            // reads.
            context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).edit().putString("api_server_host", apiServerHost).commit();
            this.context.getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE).edit().putLong("server_config_version", serverVersion).commit();
        }
        listener.onSuccess();
    }
}
