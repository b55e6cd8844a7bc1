/*
 * Builds what ImageLoader.init needs in one step. The constructor creates the "images" folder
 * under the app's cache dir as a disk cache with a byte limit and no file-count limit (maxCount
 * 0). It can also add an LruCache sized to an eighth of the heap limit and weighed by each
 * bitmap's byte count. Builder fields start at null, 0 and false, so call applyDefaults or
 * nameGenerator before build. Without applyDefaults the disk limit is 0, so each trim deletes
 * files until only empty ones are left.
 */
package com.rentevel.melvovan.common.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.rentevel.melvovan.common.cache.core.DiskCacheFactory;
import com.rentevel.melvovan.common.cache.disk.base.DiskCache;
import com.rentevel.melvovan.common.cache.disk.base.sizing.CacheSizer;
import com.rentevel.melvovan.common.image.cache.disk.naming.DefaultNameGenerator;
import com.rentevel.melvovan.common.image.cache.disk.naming.NameGenerator;

import java.io.File;
import java.io.IOException;

/**
 * What ImageLoader.init takes: the disk cache, the cache key names and, when enabled, the memory
 * cache.
 */
public final class LoaderConfig {

	final Context context;
	final NameGenerator nameGenerator;
	final DiskCache diskCache;
	final LruCache<String, Bitmap> memoryCache;

	private LoaderConfig(Builder builder) throws IOException {
		context = builder.context;
		nameGenerator = builder.nameGenerator;
		diskCache = DiskCacheFactory.createDiskCache(context, new CacheSizer(), builder.diskCacheBytes, 0,
				new File(context.getCacheDir(), "images").getPath());
		if (builder.memoryCache) {
			// The limit is in bytes. For example, a 256 MB heap limit lets the cache hold about 32
			// MB of bitmaps.
			memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// Must be in the same unit as the limit: bytes, not an entry count.
					return bitmap.getByteCount();
				}
			};
		} else {
			memoryCache = null;
		}
	}

	public static final class Builder {
		private final Context context;
		private NameGenerator nameGenerator;
		private long diskCacheBytes;
		private boolean memoryCache;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder applyDefaults() {
			nameGenerator = new DefaultNameGenerator();
			// 50 MB is 52,428,800 bytes, computed in long arithmetic.
			diskCacheBytes = 50L * 1024 * 1024;
			return this;
		}

		public Builder nameGenerator(NameGenerator generator) {
			nameGenerator = generator;
			return this;
		}

		public Builder enableMemoryCache() {
			memoryCache = true;
			return this;
		}

		/** @throws IOException when the disk cache folder can't be made */
		public LoaderConfig build() throws IOException {
			return new LoaderConfig(this);
		}
	}
}
