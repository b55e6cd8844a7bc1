/*
 * Shows the load-failed message with code -2; the pull-to-refresh spinner is left as it is.
 */
package com.melvovan.fragment;

final class RightListFailedTask implements Runnable {
    final RightListCallback parent;

    RightListFailedTask(RightListCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        parent.fragment.showError("加载失败啦，重新试试", -2);
    }

}
