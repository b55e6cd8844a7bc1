/*
 * Image helpers plus a text digest: converting density-independent pixels to screen pixels,
 * cropping a bitmap to a centred circle, hashing a string to lowercase hex MD5, and decoding an
 * image file into a thumbnail of about 300 pixels. The thumbnail is decoded twice. The first
 * decode reads only the bounds to choose a sample size, the second reads the pixels, and the
 * result is then scaled to its exact size.
 */
package com.rentevel.melvovan.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.common.log.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class BitmapUtil {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, so at density 1.5, 3 dip gives 4.5
     * + 0.5 = 5.0, which casts to 5.
     */
    public static int dipToPx(float dip) {
        return (int) (0.5F + SeekApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().density * dip);
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        if(bitmap == null)
            return null;
        // The square output is as wide as the shorter side, and the source's centre square is
        // drawn into it.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For a 200x100 input, size is 100, left is 50 and top is 0, so the source rect runs from
        // 50,0 to 150,100.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        Bitmap circleBitmap = Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, size, size);
        paint.setAntiAlias(true);
        // -1 is opaque white in ARGB, and only its coverage matters for the blend that follows.
        paint.setColor(-1);
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        // Order matters: SRC_IN keeps the drawn bitmap only where the circle already made the
        // destination opaque, so drawing the bitmap first would leave a plain square.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), rect, paint);
        return circleBitmap;
    }

    /**
     * Returns 32 lowercase hex characters, or null if MD5 is unavailable; getBytes uses the
     * platform default charset, so non-ASCII text hashes per that charset, and a null text throws.
     */
    public static String md5(String text) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(text.getBytes());
            byte[] digest = messagedigest.digest();
            String hex = "";
            for (byte b : digest) {

                // Masking with 0xFF stops negative bytes from sign-extending, so -1 gives ff
                // instead of ffffffff.
                String part = Integer.toHexString(b & 0xFF);
                // Pads one-digit values, so 0x0a becomes 0a and each byte always takes two
                // characters.
                if (part.length() == 1) {
                    hex = hex + "0";
                }
                hex = hex + part;
            }
            return hex;
        } catch (NoSuchAlgorithmException nosuchalgorithmexception) {
            nosuchalgorithmexception.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the image with its longer side scaled to 300 and its aspect ratio kept, or null when
     * decoding fails or memory runs out.
     */
    public static Bitmap extractThumbnail(String path) {
        final int desiredW = 300;
        final int desiredH = 300;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            option.inJustDecodeBounds = true;
            Bitmap dummyBm = BitmapFactory.decodeFile(path, option);
            if(dummyBm != null)
                dummyBm.recycle();
            double beY = (double)option.outHeight * 1.0D / desiredH;
            double beX = (double)option.outWidth * 1.0D / desiredW;
            LogUtil.d("Utility", (new StringBuilder("extractThumbNail: extract beX = ")).append(beX).append(", beY = ").append(beY).toString());
            // The larger ratio wins, so a 1200x600 image gives beX 4.0 and beY 2.0, and the sample
            // size is 4.
            option.inSampleSize = (int) (beY >= beX ? beY : beX);
            if(option.inSampleSize <= 1)
                option.inSampleSize = 1;
            // The sample keeps rising until the pixel count divided by it is at most 2764800; for
            // 1200x600, 720000 / 4 is already below that, so 4 stays.
            while( option.outHeight * option.outWidth / option.inSampleSize > 2764800 )
                option.inSampleSize++;
            int desiredWidth;
            int desiredHeight;
            // For 1200x600, beY is less than beX, so the width becomes 300 and the height 300 *
            // 600 / 1200 = 150.
            if(beY < beX){
                desiredWidth = desiredW;
                desiredHeight = (int) (desiredWidth * (double)option.outHeight / option.outWidth);
            } else{
                desiredHeight = desiredH;
                desiredWidth = (int) (desiredHeight * (double)option.outWidth / option.outHeight);
            }
            option.inJustDecodeBounds = false;
            LogUtil.i("Utility", "bitmap required size=" + desiredWidth + "x" + desiredHeight + ", orig=" + option.outWidth + "x" + option.outHeight + ", sample=" + option.inSampleSize);
            Bitmap bitmap = BitmapFactory.decodeFile(path, option);
            if(bitmap == null){
                dummyBm = null;
                LogUtil.e("Utility", "bitmap decode failed");
            }else {
                LogUtil.i("Utility", "bitmap decoded size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                // Sampling alone only approaches the target, so this scales to exactly
                // desiredWidth by desiredHeight.
                dummyBm = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
                if(dummyBm == null){
                    dummyBm = bitmap;
                }else if(dummyBm != bitmap){
                    // The scaler hands back the decoded bitmap itself when it already has the size.
                    bitmap.recycle();
                }
            }
            return dummyBm;
        } catch (OutOfMemoryError e) {
            LogUtil.e("Utility", (new StringBuilder("decode bitmap failed: ")).append(e.getMessage()).toString());
            return null;
        }
    }
}
