/*
 * Shows a short network-failure toast through the application context, then hides the comment
 * list's progress indicator; it is posted to the UI thread.
 */
package com.melvovan.fragment;

import android.widget.Toast;

import com.rentevel.melvovan.SeekApplication;

final class AddCommentFailedTask implements Runnable {
    final AddCommentCallback parent;

    AddCommentFailedTask(AddCommentCallback callback) {
        parent = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(SeekApplication.getInstance(), "网络失败，请稍后重试", Toast.LENGTH_SHORT).show();
        parent.fragment.hideProgress();
    }
}
