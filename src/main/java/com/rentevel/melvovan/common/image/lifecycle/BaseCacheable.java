package com.rentevel.melvovan.common.image.lifecycle;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told by ImageLoader, on the main thread, how a load went. Every callback does nothing here.
 */
public abstract class BaseCacheable {

	public void onLoadingStarted(String url, View view) {
	}

	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
	}

	/** Also called for an empty url. */
	public void onLoadingFailed(String url, View view) {
	}
}
