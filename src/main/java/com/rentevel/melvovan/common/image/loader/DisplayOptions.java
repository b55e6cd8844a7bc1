/*
 * Holds a fixed snapshot of one display's settings, made only through DisplayOptionsBuilder. The
 * fields are package-private so ImageLoader reads them directly. Builder defaults are no
 * placeholders, no memory or disk caching, ARGB_8888 decoding and a plain DefaultDisplayer. Each
 * builder method returns the builder for chaining. build copies the builder's current values, so
 * changing the builder later leaves options already built as they were.
 */
package com.rentevel.melvovan.common.image.loader;

import android.graphics.Bitmap;

import com.rentevel.melvovan.common.image.loader.display.DefaultDisplayer;

/**
 * How ImageLoader shows one image: the placeholder images (resource ids, 0 for none), the caches
 * it uses, the decoding config and the displayer.
 */
public final class DisplayOptions {

	/**
	 * 0 leaves whatever the view already shows, because ImageLoader's setImage skips 0.
	 */
	final int loadingImage;
	final int emptyUriImage;
	final int failImage;
	/**
	 * Takes effect only when LoaderConfig enabled its memory cache; otherwise ImageLoader finds
	 * memoryCache null and skips it.
	 */
	final boolean cacheInMemory;
	/**
	 * When false, every load fetches the url again over the network.
	 */
	final boolean cacheOnDisk;
	/**
	 * Passed as inPreferredConfig, which BitmapFactory treats as a preference.
	 */
	final Bitmap.Config bitmapConfig;
	final DefaultDisplayer displayer;

	private DisplayOptions(DisplayOptionsBuilder builder) {
		loadingImage = builder.loadingImage;
		emptyUriImage = builder.emptyUriImage;
		failImage = builder.failImage;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		bitmapConfig = builder.bitmapConfig;
		displayer = builder.displayer;
	}

	public static final class DisplayOptionsBuilder {
		private int loadingImage;
		private int emptyUriImage;
		private int failImage;
		private boolean cacheInMemory;
		private boolean cacheOnDisk;
		private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
		private DefaultDisplayer displayer = new DefaultDisplayer();

		public DisplayOptionsBuilder showImageOnLoading(int resId) {
			loadingImage = resId;
			return this;
		}

		public DisplayOptionsBuilder showImageForEmptyUri(int resId) {
			emptyUriImage = resId;
			return this;
		}

		public DisplayOptionsBuilder showImageOnFail(int resId) {
			failImage = resId;
			return this;
		}

		public DisplayOptionsBuilder cacheInMemory() {
			cacheInMemory = true;
			return this;
		}

		public DisplayOptionsBuilder cacheOnDisk() {
			cacheOnDisk = true;
			return this;
		}

		public DisplayOptionsBuilder bitmapConfig(Bitmap.Config config) {
			bitmapConfig = config;
			return this;
		}

		public DisplayOptionsBuilder displayer(DefaultDisplayer displayer) {
			this.displayer = displayer;
			return this;
		}

		public DisplayOptions build() {
			return new DisplayOptions(this);
		}
	}
}
