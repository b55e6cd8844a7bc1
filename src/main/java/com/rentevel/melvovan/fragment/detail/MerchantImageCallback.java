package com.rentevel.melvovan.fragment.detail;

import com.rentevel.melvovan.common.image.lifecycle.BaseCacheable;

/**
 * Image-load callback that keeps a reference to the MerchantDataRunnable whose cover is loading.
 */
final class MerchantImageCallback extends BaseCacheable {
    
    final MerchantDataRunnable runnable;

    MerchantImageCallback(MerchantDataRunnable merchantDataRunnable) {
        runnable = merchantDataRunnable;
    }
}
