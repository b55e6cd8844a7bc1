/*
 * Image-load callback for banner page covers that keeps the RecommendationHeader which started the
 * load, adding no behaviour of its own.
 */
package com.rentevel.melvovan.fragment.detail;

import com.rentevel.melvovan.common.image.lifecycle.BaseCacheable;

final class BannerImageCallback extends BaseCacheable //banner里面图片加载过后的回调
{
	
	final RecommendationHeader owner;
	
	BannerImageCallback(RecommendationHeader recmndationhead)
	{
		owner = recmndationhead;
	}

}
