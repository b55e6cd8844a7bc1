// Stand-in for the Weibo SDK's share API factory.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class k {
    public static d a(Context context, String appKey) {
        return new d(appKey);
    }
}
