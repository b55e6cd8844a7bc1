/*
 * IntentService that receives intents on its worker thread and does nothing with them.
 */
package com.rentevel.melvovan.push;

import android.app.IntentService;
import android.content.Intent;

public class PushService extends IntentService {
    public PushService() {
        super("Push_Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
