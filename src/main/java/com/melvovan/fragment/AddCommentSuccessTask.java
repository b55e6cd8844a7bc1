/*
 * Shows a short comment-succeeded toast through the application context; unlike the failure task,
 * it leaves the fragment's progress indicator as it is.
 */
package com.melvovan.fragment;

import android.widget.Toast;

import com.rentevel.melvovan.SeekApplication;

final class AddCommentSuccessTask implements Runnable {
    final AddCommentCallback parent;

    AddCommentSuccessTask(AddCommentCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(SeekApplication.getInstance(), "评论成功", Toast.LENGTH_SHORT).show();
    }
}
