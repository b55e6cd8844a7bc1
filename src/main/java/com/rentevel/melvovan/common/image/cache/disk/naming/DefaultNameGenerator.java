/*
 * Keys each image by BitmapUtil.md5 of its full url.
 */
package com.rentevel.melvovan.common.image.cache.disk.naming;

import com.rentevel.melvovan.common.util.BitmapUtil;

public class DefaultNameGenerator implements NameGenerator {

	@Override
	public String generate(String url) {
		return BitmapUtil.md5(url);
	}
}
