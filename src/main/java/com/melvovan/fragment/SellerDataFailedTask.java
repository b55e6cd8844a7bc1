/*
 * Shows the load-failed message with code -1 after the seller request failed or returned an empty
 * body.
 */
package com.melvovan.fragment;

final class SellerDataFailedTask implements Runnable {
    final SellerDataCallback parent;

    SellerDataFailedTask(SellerDataCallback callback) {
        parent = callback;
    }

    @Override public final void run() {
        parent.fragment.showError("加载失败啦，重新试试", -1);
    }
}
