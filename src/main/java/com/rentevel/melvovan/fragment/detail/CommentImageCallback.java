package com.rentevel.melvovan.fragment.detail;

import com.rentevel.melvovan.common.image.lifecycle.BaseCacheable;

/**
 * Avatar image callback that holds the comment row. It adds nothing to BaseCacheable.
 */
final class CommentImageCallback extends BaseCacheable {
    
    final CommentFragment fragment;

    CommentImageCallback(CommentFragment commentFragment) {
        fragment = commentFragment;
    }
}
