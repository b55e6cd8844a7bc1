/*
 * Dismisses CommentListFragment's progress dialog, then nulls the field, so it must run at most
 * once per dialog.
 */
package com.melvovan.fragment;

final class ProgressDismissTask implements Runnable {
	final CommentListFragment owner;

	ProgressDismissTask(CommentListFragment commentListFragment) {
		this.owner = commentListFragment;
	}

	@Override
	public final void run() {
		this.owner.mProgressDialog.dismiss();
		this.owner.mProgressDialog = null;
	}
}
