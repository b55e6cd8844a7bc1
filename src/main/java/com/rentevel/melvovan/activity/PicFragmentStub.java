/*
 * BaseCacheable subclass that only holds the PicViewerActivity.PicFragment it was created with. It
 * adds no behaviour of its own.
 */
package com.rentevel.melvovan.activity;

import com.rentevel.melvovan.common.image.lifecycle.BaseCacheable;

final class PicFragmentStub extends BaseCacheable {
    PicFragmentStub(PicViewerActivity.PicFragment picFragment) {
        this.fragment = picFragment;
    }

    final PicViewerActivity.PicFragment fragment;
}
