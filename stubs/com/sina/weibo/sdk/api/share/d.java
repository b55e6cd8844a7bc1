// Stand-in for the Weibo SDK's share API; it plays the part of the Weibo app, which this device lacks.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.util.Log;

public class d {
    private final String appKey;

    d(String appKey) {
        this.appKey = appKey;
    }

    /** Registers the app with Weibo. */
    public boolean a() {
        return appKey != null;
    }

    /** The device's Weibo user posts the message: a request carrying a message counts as shared. */
    public boolean a(Activity activity, e request) {
        Log.d("weibo", "shared " + request.a + ": " + request.b.a.g + (request.b.b.image != null ? " with image" : ""));
        return request.b != null;
    }
}
