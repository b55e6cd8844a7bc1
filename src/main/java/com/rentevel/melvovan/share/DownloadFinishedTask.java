/*
 * Runs on the UI thread after the share image download ends and sends the prepared content to the
 * platform chosen by ShareDialog.selectedIndex. All content comes from dialog fields filled by
 * setShareContent and DownloadListener. It closes the progress dialog, logs an analytics event,
 * then calls the QQ, Weibo or WeChat SDK.
 */
package com.rentevel.melvovan.share;

import android.app.Activity;
import android.os.Bundle;

import com.rentevel.melvovan.wxapi.WXApiManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

final class DownloadFinishedTask implements Runnable {
	final DownloadListener task;

	DownloadFinishedTask(final DownloadListener task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Closes the progress dialog that ItemClickListener showed before dispatching the
		// download.
		task.dialog.progressDialog.cancel();
		
		final ShareDialog dialog = this.task.dialog;
		
		// Indexes follow the four-entry grid (0 and 1 WeChat, 2 QQ, 3 Weibo) whatever the visible
		// grid size.
		switch (dialog.selectedIndex) {
		case 2:
			MobclickAgent.onEvent(dialog.getActivity(), "A03-0013");

			// tencent is null when SDK setup in the ShareDialog constructor threw, and then
			// nothing is shared.
			if (dialog.tencent != null) {
				shareToQQ(dialog.activity, dialog.tencent, dialog.title,
						dialog.summary, dialog.targetUrl, dialog.imageUrl);
			}
			break;
		
		case 3:
			MobclickAgent.onEvent(dialog.getActivity(), "A03-0014");
			WeiboMultiMessage multiMessage = new WeiboMultiMessage();
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// The current time in milliseconds serves as the transaction id.
			request.transaction = String.valueOf(System.currentTimeMillis());

			ImageObject imageObj = new ImageObject();
			// Holds the thumbnail from a successful download; after a failed download it keeps the
			// null set by setShareContent.
			imageObj.setImageObject(dialog.bitmap);
			multiMessage.imageObject = imageObj;

			TextObject textObject = new TextObject();
			
			String subject = null;
			// Mode 1 joins summary and title with a hyphen, mode 2 uses the title alone, and any
			// other mode leaves subject null.
			switch (dialog.shareMode) {
			case 1:
				subject = dialog.summary + "-" + dialog.title;
				break;
			
			case 2:
				subject = dialog.title;
				break;

			default:
				break;
			}
			
			textObject.text = "我在@翻地儿 发现了精彩攻略「" + subject + "」，分享给热爱生活的你~" + dialog.targetUrl;

			multiMessage.textObject = textObject;
			request.multiMessage = multiMessage;

			dialog.weiboShareApi.sendRequest(dialog.activity, request);
			break;

		case 1:
			MobclickAgent.onEvent(dialog.getActivity(), "A03-0011");
			// Identical to the index 0 branch except that the final argument is 0 here and 1
			// there.
			WXApiManager.getInstance(dialog.activity).shareWebpage(
					String.valueOf(System.currentTimeMillis()), dialog.title, dialog.bitmap,
					dialog.summary, dialog.targetUrl, 0);
			break;

		case 0:
			MobclickAgent.onEvent(dialog.getActivity(), "A03-0012");
			WXApiManager.getInstance(dialog.activity).shareWebpage(
					String.valueOf(System.currentTimeMillis()), dialog.title, dialog.bitmap,
					dialog.summary, dialog.targetUrl, 1);
			break;

		default:
			break;

		}
	}

	/**
	 * Packs the share into a Bundle under the key names shown and hands it to the Tencent SDK with
	 * a ShareListener that reports the result.
	 */
	private void shareToQQ(Activity activity, Tencent tencent, final String title, final String summary,
			final String url, final String imageUrl) {

		final Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("imageUrl", imageUrl);
		params.putString("targetUrl", url);
		params.putString("summary", summary);
		params.putString("site", "http://book.qq.com");
		params.putString("appName", "QQ阅读");
		params.putInt("req_type", 1);

		tencent.shareToQQ(activity, params, new ShareListener(activity));
	}
}
