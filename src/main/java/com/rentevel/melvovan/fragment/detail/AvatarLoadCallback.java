/*
 * Image-load callback that keeps the UserInfoItem whose avatar load created it, adding no
 * behaviour of its own.
 */
package com.rentevel.melvovan.fragment.detail;

import com.rentevel.melvovan.common.image.lifecycle.BaseCacheable;

final class AvatarLoadCallback extends BaseCacheable //头像回调
{
	final UserInfoItem owner;

	AvatarLoadCallback(UserInfoItem userinfoitem) 
	{
		owner = userinfoitem;
	}

}
