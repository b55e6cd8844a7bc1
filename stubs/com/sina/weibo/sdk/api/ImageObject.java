// Stand-in for the Weibo SDK's image part of a shared message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        // Keeps the Bitmap; the Weibo SDK compresses it into imageData bytes.
        image = bitmap;
    }
}
