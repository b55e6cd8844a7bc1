/*
 * Handles a tap on a share entry by mapping the grid position to a fixed platform index, showing a
 * progress dialog and dispatching a download of the share image to a cache file. The download
 * callback then continues the share.
 */
package com.rentevel.melvovan.share;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.rentevel.melvovan.common.config.StorageConfig;
import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.projtask.net.FileDownloadTask;
import com.rentevel.melvovan.common.util.BitmapUtil;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final ShareDialog dialog;

	ItemClickListener(final ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without the WeChat entries the grid starts at QQ, so shift to the full-list index
		if (dialog.adapter.getCount() == 4) {
			dialog.selectedIndex = position;
		} else {
			// With two entries, position 0 becomes index 2 (QQ) and position 1 becomes 3 (Weibo).
			dialog.selectedIndex = position + 2;
		}

		// Without an imageUrl only the index is stored, since the share is started solely from the
		// download callback.
		if (dialog.imageUrl != null) {
			dialog.progressDialog = ProgressDialog.show(dialog.activity, "",
					"正在加载", false);
			final FileDownloadTask downloadTask = new FileDownloadTask(
					StorageConfig.storagePath + ".cache/"
							+ BitmapUtil.md5(dialog.imageUrl), dialog.imageUrl);
			downloadTask.setCallback(new DownloadListener(dialog));
			TaskScheduler.getInstance().dispatch(downloadTask);
		}
	}
}
