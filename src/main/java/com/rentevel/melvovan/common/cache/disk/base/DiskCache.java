/*
 * Maps each key to a file named key plus "-r" in one folder. getPath makes room before returning a
 * path but creates nothing, so the caller writes the file. getFile and remove don't trim. trim is
 * synchronized, so two callers never delete from the same listing at once.
 */
package com.rentevel.melvovan.common.cache.disk.base;

import com.rentevel.melvovan.common.cache.disk.base.sizing.CacheSizer;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A folder of files, one per key, named key + "-r". Before a new path is handed out the oldest
 * files are dropped while the folder holds more than maxBytes (or maxCount files, when not 0).
 */
public final class DiskCache {

	private final File directory;
	private final CacheSizer sizer;
	private final long maxBytes;
	private final int maxCount;

	public DiskCache(File directory, CacheSizer sizer, long maxBytes, int maxCount) {
		this.directory = directory;
		this.sizer = sizer;
		this.maxBytes = maxBytes;
		this.maxCount = maxCount;
	}

	public File getDirectory() {
		return directory;
	}

	/** The file stored under key, null when there is none. */
	public File getFile(String key) {
		File file = new File(directory, key + "-r");
		return file.exists() ? file : null;
	}

	/** Where the file for key goes. */
	public String getPath(String key) {
		trim();
		return new File(directory, key + "-r").getPath();
	}

	public boolean remove(String key) {
		return new File(directory, key + "-r").delete();
	}

	private synchronized void trim() {
		File[] files = directory.listFiles();
		// listFiles gives null when the folder is missing or can't be read, and then nothing is
		// trimmed.
		if (files == null) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		long total = 0;
		for (File file : files) {
			total += sizer.sizeOf(file);
		}
		int count = files.length;
		// The count check uses >=, so a full folder drops one extra file to leave room for the
		// next. Example: with maxCount 3, maxBytes 100 and files of 10, 20 and 30 bytes, the total
		// of 60 is under the limit but 3 >= 3, so only the oldest file goes and 2 remain.
		for (int i = 0; i < files.length && (total > maxBytes || (maxCount > 0 && count >= maxCount)); i++) {
			// The size is read before delete, while the file still exists.
			total -= sizer.sizeOf(files[i]);
			count--;
			files[i].delete();
		}
	}
}
