/*
 * BaseCacheable subclass that only keeps the UserInfoActivity it was made for; UserInfoActivity
 * passes one when it loads the avatar.
 */
package com.rentevel.melvovan.activity;

import com.rentevel.melvovan.common.image.lifecycle.BaseCacheable;

final class ImageLoadListener extends BaseCacheable {
    final UserInfoActivity activity;

    ImageLoadListener(UserInfoActivity userInfoActivity) {
        super();
        activity = userInfoActivity;
    }
}
