/*
 * Handler that passes every message, after default Handler processing, to the owning
 * BaseActivity's handleMessage.
 */
package com.rentevel.melvovan.base;

import android.os.Handler;
import android.os.Message;

final class BaseActivityHandler extends Handler {
    BaseActivityHandler(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    final BaseActivity activity;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.handleMessage(msg);
    }
}
