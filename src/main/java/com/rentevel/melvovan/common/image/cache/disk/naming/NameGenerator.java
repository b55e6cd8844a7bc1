/*
 * ImageLoader uses the generated key for both its memory cache and its disk cache.
 */
package com.rentevel.melvovan.common.image.cache.disk.naming;

/**
 * Turns an image url into the key its cached copies are kept under.
 */
public interface NameGenerator {

	String generate(String url);
}
