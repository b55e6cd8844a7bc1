/*
 * Settings screen: it inflates its layout by hand, wires the push checkbox, the back button and
 * three rows, and starts the Umeng feedback and push agents while opening. onClick dispatches by
 * view id: one row runs a config fetch that UpdateCallback answers with a toast, one opens the
 * app's store page, and one starts CustomActivity.
 */
package com.rentevel.melvovan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.BaseActivity;
import com.rentevel.melvovan.common.util.ConfigFetcher;
import com.rentevel.melvovan.youmeng.CustomActivity;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private so PushSwitchListener can set it.
     */
    CheckBox pushSwitch;
    private com.umeng.fb.FeedbackAgent feedbackAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views come from the inflated tree, which becomes the content only at the end of
        // onCreate.
        View view = LayoutInflater.from(this).inflate(R.layout.settinglayout,null);

        pushSwitch = (CheckBox) view.findViewById(R.id.push_switcher);
        // Checked before the listener is attached, so this initial state does not reach
        // PushSwitchListener.
        pushSwitch.setChecked(true);
        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));

        view.findViewById(R.id.back).setOnClickListener(new SettingBackListener(this));

        view.findViewById(R.id.settting_1).setOnClickListener(this);
        view.findViewById(R.id.settting_3).setOnClickListener(this);
        view.findViewById(R.id.settting_5).setOnClickListener(this);

        feedbackAgent = new com.umeng.fb.FeedbackAgent(this);
        feedbackAgent.sync();
        feedbackAgent.getDefaultConversation();
        com.umeng.message.PushAgent.getInstance(this).enable();
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.settting_1:
                // Each branch first passes its fixed code string to MobclickAgent.onEvent, then acts.
                MobclickAgent.onEvent(this, "A07-0013");


                // UpdateCallback answers both success and failure with a toast posted to the UI
                // thread.
                ConfigFetcher.fetchConfig(this,new UpdateCallback(this));

                break;
            case R.id.settting_3:
                MobclickAgent.onEvent(this, "A07-0015");
                // The store link names this app's own package.
                Uri uri = Uri.parse("market://details?id=com.rentevel.melvovan");
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(storeIntent);
                break;
            case R.id.settting_5:
                MobclickAgent.onEvent(this, "A07-0017");
                intent.setClass(SettingActivity.this, CustomActivity.class);
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
