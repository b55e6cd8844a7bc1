/*
 * Base activity that sends Handler messages to an overridable handleMessage hook. It keeps one
 * reusable progress dialog and reports pause and resume to Umeng analytics. Every activity it
 * starts slides in from the right. The handler is built in the constructor, so it binds to the
 * looper of the thread that creates the activity.
 */
package com.rentevel.melvovan.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.rentevel.melvovan.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
    /**
     * Every message posted here reaches this activity's handleMessage through BaseActivityHandler.
     */
    private Handler handler;
    private ProgressDialog progressDialog;

    public BaseActivity() {
        handler = new BaseActivityHandler(this);
    }

    public void handleMessage(Message msg) {
    }

    public final void showProgressDialog(String text) {
        // A dialog is built only when none is held; hideProgressDialog nulls the field, so the
        // next show after a hide builds a fresh one.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, text, true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            // The back key goes through DialogKeyListener to hideProgressDialog, so the field is
            // cleared rather than left holding a cancelled dialog.
            progressDialog.setOnKeyListener(new DialogKeyListener(this));
        } else {
            progressDialog.show();
        }
    }

    public final Handler getHandler() {
        return handler;
    }

    public final void hideProgressDialog() {
        // While the activity is finishing, the dialog and the field are left as they are.
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        try {
            // The animation is applied only from API 5 on; a non-numeric SDK string throws here
            // and is caught, after the new activity has already been started.
            if (Build.VERSION.SDK != null && Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        try {
            if (Build.VERSION.SDK != null && Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
