/*
 * Hides the comment fragment's progress indicator; it is posted as soon as a comment-list reply
 * arrives, before any parsing.
 */
package com.melvovan.fragment;

final class CommentHideProgressTask implements Runnable {
    final CommentListCallback parent;

    CommentHideProgressTask(CommentListCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        parent.fragment.hideProgress();
    }
}
