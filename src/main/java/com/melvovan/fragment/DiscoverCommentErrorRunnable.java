/*
 * Shows a short toast asking the user to retry. It uses the application-wide context from
 * SeekApplication instead of an activity.
 */
package com.melvovan.fragment;

import android.widget.Toast;

import com.rentevel.melvovan.SeekApplication;

/**
 * Posted on the UI thread when the add-comment request fails, asking the user to retry later.
 */
final class DiscoverCommentErrorRunnable implements Runnable {

    final DiscoverCommentListener outer;

    DiscoverCommentErrorRunnable(DiscoverCommentListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        Toast.makeText(SeekApplication.getInstance(), "网络失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
