/*
 * Draws the bitmap through a BitmapShader into a new bitmap of the same size, filling only a
 * rounded rectangle, so the pixels outside the corners stay transparent. A new bitmap is made on
 * every display call.
 */
package com.rentevel.melvovan.common.image.loader.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

/**
 * Shows the loaded bitmap with its corners rounded by cornerPixels.
 */
public class RoundedBitmapDisplayer extends DefaultDisplayer {

	private final int cornerPixels;

	public RoundedBitmapDisplayer(int cornerPixels) {
		this.cornerPixels = cornerPixels;
	}

	@Override
	public void display(Bitmap bitmap, ImageView imageView) {
		// ARGB_8888 whatever the source config is, because the cut corners need alpha.
		Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// CLAMP never comes into play, because the rectangle is exactly the source's size.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				cornerPixels, cornerPixels, paint);
		imageView.setImageBitmap(rounded);
	}
}
