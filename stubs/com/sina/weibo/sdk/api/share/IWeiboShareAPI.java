// Stand-in for the Weibo SDK's share API; it plays the part of the Weibo app, which this device lacks.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.util.Log;

public class IWeiboShareAPI {
    private final String appKey;

    IWeiboShareAPI(String appKey) {
        this.appKey = appKey;
    }

    /** Registers the app with Weibo. */
    public boolean registerApp() {
        // True for any non-null key; the Weibo SDK registers with the installed Weibo app.
        return appKey != null;
    }

    /** The device's Weibo user posts the message: a request carrying a message counts as shared. */
    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
        Log.d("weibo", "shared " + request.transaction + ": " + request.multiMessage.textObject.text + (request.multiMessage.imageObject.image != null ? " with image" : ""));
        return request.multiMessage != null;
    }
}
