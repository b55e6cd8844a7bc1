/*
 * Counts a file's length in bytes; subclasses can override sizeOf to weigh files differently.
 */
package com.rentevel.melvovan.common.cache.disk.base.sizing;

import java.io.File;

/**
 * Measures what one cached file costs against the cache's byte limit.
 */
public class CacheSizer {

	public long sizeOf(File file) {
		return file.length();
	}
}
