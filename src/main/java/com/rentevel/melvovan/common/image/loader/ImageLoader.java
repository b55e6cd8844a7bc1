/*
 * displayImage first shows the empty-uri image for an empty url. On a memory-cache hit it shows
 * the bitmap at once. Otherwise it records the view's url in pending, shows the loading image and
 * queues load on a three-thread executor, which posts the result back through the main-thread
 * handler. load reads the disk-cache file (downloading it first on a miss) or streams straight
 * from HTTP, then decodes with the options' config and fills the memory cache. init must run
 * before the first displayImage, because key generation reads config.
 */
package com.rentevel.melvovan.common.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.rentevel.melvovan.common.cache.core.DiskCacheFactory;
import com.rentevel.melvovan.common.cache.core.concurrent.DefaultThreadFactory;
import com.rentevel.melvovan.common.http.HttpUtils;
import com.rentevel.melvovan.common.image.lifecycle.BaseCacheable;
import com.rentevel.melvovan.common.log.LogUtil;
import com.rentevel.melvovan.common.projtask.net.FileDownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

/**
 * Loads images over HTTP on a background executor, caches them as the options say and shows them
 * on the main thread. Call from the main thread after init.
 */
public final class ImageLoader {

	private static ImageLoader instance;

	private LoaderConfig config;
	/**
	 * Fixed at three threads; further requests wait in the unbounded queue.
	 */
	private final Executor executor = DiskCacheFactory.createThreadPoolExecutor(3, 3,
			DefaultThreadFactory.INSTANCE);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The url each view waits for; a view reused for another url drops the older result. */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void init(LoaderConfig config) {
		this.config = config;
	}

	public void displayImage(final String url, final ImageView imageView,
			final DisplayOptions options, final BaseCacheable listener) {
		if (TextUtils.isEmpty(url)) {
			// Clearing the entry makes any load still running for this view drop its result.
			pending.remove(imageView);
			setImage(imageView, options.emptyUriImage);
			return;
		}
		final String key = config.nameGenerator.generate(url);
		Bitmap cached = options.cacheInMemory && config.memoryCache != null ? config.memoryCache.get(key) : null;
		if (cached != null) {
			// A hit overrides an earlier request that is still pending for this view.
			pending.remove(imageView);
			show(imageView, options, cached);
			return;
		}
		// Stored before queuing so the callback can match it; a later call for the same view
		// replaces the url.
		pending.put(imageView, url);
		setImage(imageView, options.loadingImage);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, key, options);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// pending is only touched on the main thread, so it needs no lock. If the
						// view now waits for another url or none, this bitmap is dropped, though
						// load may already have put it in the memory cache.
						if (url.equals(pending.get(imageView))) {
							pending.remove(imageView);
							show(imageView, options, bitmap);
						}
					}
				});
			}
		});
	}

	private void show(ImageView imageView, DisplayOptions options, Bitmap bitmap) {
		if (bitmap == null) {
			// A null bitmap means the load or the decode failed. With failImage 0 the loading
			// image stays.
			setImage(imageView, options.failImage);
		} else {
			options.displayer.display(bitmap, imageView);
		}
	}

	private static void setImage(ImageView imageView, int resId) {
		// 0 means no image was configured, so the view keeps its current drawable.
		if (resId != 0) {
			imageView.setImageResource(resId);
		}
	}

	/** Runs on the executor; null when the image can't be had. */
	private Bitmap load(String url, String key, DisplayOptions options) {
		InputStream is = null;
		try {
			if (options.cacheOnDisk) {
				File file = config.diskCache.getFile(key);
				// On a miss, getPath trims the cache first. The download then runs on this worker
				// thread and writes to that path. If it leaves no file, the FileInputStream below
				// throws FileNotFoundException and load returns null.
				if (file == null) {
					file = new File(config.diskCache.getPath(key));
					new FileDownloadTask(file.getPath(), url).run();
				}
				is = new FileInputStream(file);
			} else {
				is = HttpUtils.openConnection(url, config.context).getInputStream();
			}
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inPreferredConfig = options.bitmapConfig;
			// decodeStream returns null on data it can't decode instead of throwing, and that null
			// goes on to show.
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, decodeOptions);
			if (bitmap != null && options.cacheInMemory && config.memoryCache != null) {
				config.memoryCache.put(key, bitmap);
			}
			return bitmap;
		} catch (IOException e) {
			LogUtil.e("ImageLoader", url + " : " + e);
			return null;
		} finally {
			// Closing in finally covers both the file and the network stream. A failed close is
			// ignored because decoding is already over.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
