/*
 * Launch screen: it calls WXApiManager.registerApp, starts a config fetch whose outcome
 * EmptyUpdateCallback ignores, refreshes the recommendation list and Umeng settings, then
 * dispatches LoadScreenTask. That task stores the blurred splash image on SeekApplication and only
 * then opens MainActivity and finishes this screen, so onCreate itself never leaves the splash.
 */
package com.rentevel.melvovan.activity;

import android.os.Bundle;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.base.BaseActivity;
import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.util.ConfigFetcher;
import com.rentevel.melvovan.module.db.RecommendDBHandler;
import com.rentevel.melvovan.wxapi.WXApiManager;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        WXApiManager.getInstance(this).registerApp();

        ConfigFetcher.fetchConfigWithVersions(this, new EmptyUpdateCallback(this));

        RecommendDBHandler.getInstance(SeekApplication.getInstance().getApplicationContext()).updateRecommendationList();

        MobclickAgent.b();
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.a();

        TaskScheduler.getInstance().dispatch(new LoadScreenTask(this));

    }
}
