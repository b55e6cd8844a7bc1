/*
 * Base displayer, called on the main thread; subclasses override display to change the bitmap
 * before setting it.
 */
package com.rentevel.melvovan.common.image.loader.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows the loaded bitmap as it is.
 */
public class DefaultDisplayer {

	public void display(Bitmap bitmap, ImageView imageView) {
		imageView.setImageBitmap(bitmap);
	}
}
