/*
 * Image-load callback that keeps a reference to the ArticleFragment whose picture is loading.
 */
package com.rentevel.melvovan.fragment.detail;

import com.rentevel.melvovan.common.image.lifecycle.BaseCacheable;

final class ArticleImageCallback extends BaseCacheable {
    
    final ArticleFragment fragment;

    ArticleImageCallback(ArticleFragment articleFragment) {
        fragment = articleFragment;
    }
}
