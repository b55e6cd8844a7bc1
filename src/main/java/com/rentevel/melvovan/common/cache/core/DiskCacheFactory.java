/*
 * Builds the cache's disk store and its executors. createDiskCache makes sure the folder exists
 * before handing it to DiskCache. createThreadPoolExecutor pairs the given sizes with an unbounded
 * LinkedBlockingQueue, so the pool never grows past core threads and extra tasks wait in the
 * queue. createSerialExecutor runs on a single thread from DefaultThreadFactory.
 */
package com.rentevel.melvovan.common.cache.core;

import android.content.Context;

import com.rentevel.melvovan.common.cache.core.concurrent.DefaultThreadFactory;
import com.rentevel.melvovan.common.cache.disk.base.DiskCache;
import com.rentevel.melvovan.common.cache.disk.base.sizing.CacheSizer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DiskCacheFactory {

	/**
	 * @param maxCount most files kept, 0 for no limit
	 * @throws IOException when the folder can't be made
	 */
	public static DiskCache createDiskCache(Context context, CacheSizer sizer, long maxBytes,
			int maxCount, String path) throws IOException {
		File directory = new File(path);
		// An existing folder passes; otherwise mkdirs must succeed. A plain file at path fails
		// both checks and throws.
		if (!directory.isDirectory() && !directory.mkdirs()) {
			throw new IOException("cannot create " + path);
		}
		return new DiskCache(directory, sizer, maxBytes, maxCount);
	}

	public static Executor createThreadPoolExecutor(int core, int max, ThreadFactory threadFactory) {
		// Threads above core that sit idle end after 60 seconds.
		return new ThreadPoolExecutor(core, max, 60, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), threadFactory);
	}

	/** Runs its tasks one at a time, in order. */
	public static Executor createSerialExecutor() {
		return Executors.newSingleThreadExecutor(DefaultThreadFactory.INSTANCE);
	}
}
