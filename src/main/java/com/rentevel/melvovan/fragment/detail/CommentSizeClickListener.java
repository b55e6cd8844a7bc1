/*
 * Click handler for the comment-count row. It sends message code 1001 through the fragment's
 * handler, and the handler's receiver decides what follows.
 */
package com.rentevel.melvovan.fragment.detail;

import android.view.View;

final class CommentSizeClickListener implements View.OnClickListener {
    
    final CommentSizeFragment fragment;

    CommentSizeClickListener(CommentSizeFragment commentSizeFragment) {
        fragment = commentSizeFragment;
    }

    @Override
    public void onClick(View v) {
        // 1001: 打开评论
        fragment.handler.sendMessage(fragment.handler.obtainMessage(1001));
    }
}
