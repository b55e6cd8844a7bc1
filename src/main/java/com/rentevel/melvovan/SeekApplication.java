/*
 * Application subclass that publishes itself as a static singleton in onCreate and keeps app-wide
 * mutable state such as location and region values. Startup runs in a fixed order: store the
 * instance, apply any saved API host, configure the image loader, then start the task manager and
 * the map SDK. initImageCache reads the context through getInstance, so it only works after
 * onCreate has stored the instance. The class also lazily builds shared image display options and
 * swaps in a fixed external cache directory on old API levels.
 */
package com.rentevel.melvovan;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.rentevel.melvovan.common.image.cache.disk.naming.DefaultNameGenerator;
import com.rentevel.melvovan.common.image.cache.disk.naming.NameGenerator;
import com.rentevel.melvovan.common.image.loader.display.DefaultDisplayer;
import com.rentevel.melvovan.common.image.loader.DisplayOptions;
import com.rentevel.melvovan.common.image.loader.ImageLoader;
import com.rentevel.melvovan.common.image.loader.LoaderConfig;
import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.config.StorageConfig;
import com.rentevel.melvovan.common.projtask.TaskManager;
import com.rentevel.melvovan.common.util.SeekPrefs;
import com.rentevel.melvovan.module.api.ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City;
import com.rentevel.melvovan.module.api.ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District;
import com.rentevel.melvovan.module.api.ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province;

import java.io.File;

public class SeekApplication extends Application {

	/**
	 * Null until onCreate runs; getInstance returns this field as is.
	 */
	private static SeekApplication instance;

	public int counter;
	public Bitmap bitmap;

	/**
	 * Coordinates start at 0.0 and the region objects start empty; no code in this class updates
	 * them.
	 */
	public double latitude = 0.0;
	public double longitude = 0.0;
	public City city = new City();
	public District district = new District();
	public Province province = new Province();

	public static SeekApplication getInstance() {
		return instance;
	}

	/**
	 * Name generator handed to the cache configuration built in initImageCache.
	 */
	public static NameGenerator imageLoader = new DefaultNameGenerator();

	public static void initImageCache() {
		try {
			LoaderConfig.Builder cacheConfig = new LoaderConfig.Builder(
					getInstance().getApplicationContext());
			cacheConfig.applyDefaults();
			cacheConfig.nameGenerator(imageLoader);

			// Only low-density screens with enough heap get the extra cache
			DisplayMetrics dMetrics = getInstance().getApplicationContext()
					.getResources().getDisplayMetrics();
			if (dMetrics.density <= 1.5) {
				// A fifth of the maximum heap in bytes; with a 64 MB heap that is about 13.4
				// million, far above the 512,000-byte threshold below.
				long mMaxMemory = Runtime.getRuntime().maxMemory() / 5;

				if (mMaxMemory > 500 * 1024) {
					cacheConfig.enableMemoryCache();
				}
			}

			LoaderConfig config = cacheConfig.build();
			ImageLoader.getInstance().init(config);
		} catch (Exception e) {
			// Any failure while building or initializing is only logged, so ImageLoader.init may
			// never run.
			Log.e("Seek", "sdcard ERROR");
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// A stored server host replaces ApiUrls.mediaBaseUrl; without one the existing value
		// stays.
		if (SeekPrefs.getApiServerHost(getApplicationContext()) != null) {
			ApiUrls.mediaBaseUrl = SeekPrefs
					.getApiServerHost(getApplicationContext());
		}
		// Runs after instance is set because initImageCache reaches the context through
		// getInstance.
		initImageCache();

		// init is called before start.
		TaskManager.init();
		TaskManager.start();
		SDKInitializer.initialize(getApplicationContext());

		com.umeng.fb.g.b feedbackAgent = com.umeng.fb.g.b.a(this);
		feedbackAgent.b(false);
	}

	private DisplayOptions displayOptions;

	/**
	 * Synchronized so concurrent first calls build only one options object; later calls return the
	 * cached one.
	 */
	public final synchronized DisplayOptions getDisplayOptions() {
		if (this.displayOptions == null) {
			// One placeholder drawable covers loading, empty URI and failure; RGB_565 stores 2
			// bytes per pixel instead of the 4 of ARGB_8888.
			this.displayOptions = new DisplayOptions.DisplayOptionsBuilder()
					.showImageOnLoading(R.drawable.data_loading)
					.showImageForEmptyUri(R.drawable.data_loading)
					.showImageOnFail(R.drawable.data_loading).cacheInMemory().cacheOnDisk()
					.bitmapConfig(Bitmap.Config.RGB_565).displayer(new DefaultDisplayer()).build();
		}
		return this.displayOptions;
	}

	@Override
	public File getExternalCacheDir() {
		File dir = null;
		// A missing SDK string or an API level of FROYO (8) or lower uses the fixed storage path
		// and creates that directory if absent; newer levels use the framework directory.
		if (Build.VERSION.SDK == null
				|| Integer.valueOf(Build.VERSION.SDK).intValue() <= Build.VERSION_CODES.FROYO) {
			dir = new File(StorageConfig.storagePath);
			if (dir.exists() == false) {
				dir.mkdir();
			}
		} else {
			dir = super.getExternalCacheDir();
		}
		return dir;
	}

}
