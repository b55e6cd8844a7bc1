/*
 * Runs on the UI thread after a comment is accepted with errorCode 200. It reloads the discover
 * detail data without a full reset, then shows a fixed success toast.
 */
package com.melvovan.fragment;

import android.widget.Toast;

import com.rentevel.melvovan.SeekApplication;

final class DiscoverCommentResultRunnable implements Runnable {

    final DiscoverCommentListener outer;

    DiscoverCommentResultRunnable(DiscoverCommentListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.fragment.loadData(false);
        Toast.makeText(SeekApplication.getInstance(), "评论成功", Toast.LENGTH_SHORT).show();
    }
}
