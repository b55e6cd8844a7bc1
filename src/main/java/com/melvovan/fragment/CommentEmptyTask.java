/*
 * Rebuilds the adapter over the current items, then shows the no-comments message with code -1
 * when a page yields no comments.
 */
package com.melvovan.fragment;

final class CommentEmptyTask implements Runnable {
    final CommentListCallback parent;

    CommentEmptyTask(CommentListCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        parent.fragment.resetAdapter();
        parent.fragment.showError("还没有评论，你就是楼主哦！", -1);
    }
}
