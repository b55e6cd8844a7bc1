package com.rentevel.melvovan.fragment.detail;

import com.rentevel.melvovan.common.image.lifecycle.BaseCacheable;

/**
 * Image-load callback that keeps a reference to the TopFragment whose photo is loading.
 */
final class TopImageCallback extends BaseCacheable {
    
    final TopFragment fragment;

    TopImageCallback(TopFragment topFragment) {
        fragment = topFragment;
    }
}
