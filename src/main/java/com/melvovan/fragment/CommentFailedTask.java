/*
 * Shows the load-failed message with code -2 after a comment request hits a connection error.
 */
package com.melvovan.fragment;

final class CommentFailedTask implements Runnable {
    final CommentListCallback parent;

    CommentFailedTask(CommentListCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        parent.fragment.showError("加载失败啦，重新试试", -2);
    }

}
