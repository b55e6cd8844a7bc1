// Stand-in for the WeChat SDK's shared message: title, description, thumbnail and the shared web page.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public final class WXMediaMessage {
    public final WXWebpageObject mediaObject;
    public String title;
    public String description;
    public Bitmap thumb;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap thumb) {
        // Keeps the Bitmap; the WeChat SDK stores compressed thumbData bytes.
        this.thumb = thumb;
    }
}
