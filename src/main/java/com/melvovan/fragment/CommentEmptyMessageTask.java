/*
 * Shows the no-comments message with code -1 when a comment request returned an empty body.
 */
package com.melvovan.fragment;

final class CommentEmptyMessageTask implements Runnable {
    final CommentListCallback parent;

    CommentEmptyMessageTask(CommentListCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        parent.fragment.showError("还没有评论，你就是楼主哦！", -1);
    }
}
