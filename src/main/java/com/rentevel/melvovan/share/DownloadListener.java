/*
 * Download callback that, on success, loads a thumbnail of the cached image into the dialog, then
 * always hands DownloadFinishedTask to the activity's UI thread.
 */
package com.rentevel.melvovan.share;

import android.graphics.Bitmap;

import com.rentevel.melvovan.common.config.StorageConfig;
import com.rentevel.melvovan.common.projtask.net.DownloadCallback;
import com.rentevel.melvovan.common.util.BitmapUtil;

import java.io.File;

final class DownloadListener implements DownloadCallback {
	final ShareDialog dialog;

	DownloadListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFinished(boolean result) {
		if (result) {
			String imageUrl = dialog.imageUrl;
			String fileName = BitmapUtil.md5(imageUrl);
			// Must match the path ItemClickListener gave the download: storage path, .cache/, then
			// the MD5 of the URL.
			File file = new File(StorageConfig.storagePath + ".cache/"
					+ fileName);
			dialog.localPath = file.getPath();
			Bitmap bitmap = BitmapUtil.extractThumbnail(dialog.localPath);
			dialog.bitmap = bitmap;
		}

		dialog.activity.runOnUiThread(new DownloadFinishedTask(this));
	}
}
