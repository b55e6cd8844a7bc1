/*
 * Bottom share sheet that lists WeChat, QQ and Weibo targets in a grid and holds the content to
 * share. Callers set content with setShareContent and setShareMode. A grid tap then passes through
 * ItemClickListener, DownloadListener and DownloadFinishedTask, which read and write the
 * package-private fields declared here. The grid has four entries when a supporting WeChat is
 * installed and two otherwise, and the click handler relies on that same count to map positions to
 * platform indexes.
 */
package com.rentevel.melvovan.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.wxapi.WXApiManager;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.Tencent;

public final class ShareDialog extends com.rentevel.melvovan.view.ShareDialog {
	Activity activity;
	
	private TextView cancelView;
	private GridView gridView;
	
	public ShareDialog(Activity activity) {
		// Setup runs only while the inherited dialog is null; the lines below dereference dialog,
		// so initDialog must leave it set.
		if (dialog == null) {
			super.initDialog(activity);
			
			this.activity = activity;
			
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			final WindowManager.LayoutParams attrs = activity.getWindow()
					.getAttributes();
			// Gives the dialog the same width as the activity window.
			lp.width = attrs.width;
			dialog.getWindow().setAttributes(lp);
			dialog.setCanceledOnTouchOutside(false);
			
			cancelView = (TextView) dialog.findViewById(R.id.share_cancel);
			cancelView.setOnClickListener(new CancelClickListener(this));
			gridView = (GridView) dialog.findViewById(R.id.grid);
			adapter = new ShareAdapter();
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new ItemClickListener(this));
			
			// Any Throwable from SDK setup nulls tencent, while weiboShareApi keeps whatever was
			// assigned before the failure.
			try {
				tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID",
				        activity.getApplicationContext());
				
				weiboShareApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
				weiboShareApi.registerApp();
			} catch (Throwable ignore) {
				tencent = null;
			}

			dialog.getWindow().setWindowAnimations(R.style.dialog_bottom_in);
		}
	}

	public final void setShareContent(final String url, final String imageUrl,
			final String title, final String summary) {
		this.targetUrl = url;
		this.imageUrl = imageUrl;
		// Clears the previous thumbnail so a new share cannot send an old image; DownloadListener
		// fills it again.
		this.bitmap = null;
		this.title = title;
		this.summary = summary;
	}
	
	public final void setShareMode(int shareMode) {
		this.shareMode = shareMode;
	}
	
	String title;
	String summary;
	String targetUrl;
	String imageUrl;
	Bitmap bitmap;
	ProgressDialog progressDialog;
	/**
	 * Full-list index set by ItemClickListener: 0 and 1 WeChat, 2 QQ, 3 Weibo.
	 */
	int selectedIndex;
	String localPath;
	Tencent tencent;
	com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareApi;
	ShareAdapter adapter;
	/**
	 * Read by DownloadFinishedTask for the Weibo text: 1 combines summary and title, 2 uses the
	 * title.
	 */
	int shareMode;
	
	
	/**
	 * Caches the icon and label views of one grid cell so recycled cells skip findViewById.
	 */
	final class ViewHolder {

		public ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.icon);
			text = (TextView) view.findViewById(R.id.text);
		}

		public void setIcon(final int res) {
			icon.setImageResource(res);
		}

		public void setText(final String text) {
			this.text.setText(text);
		}

		public ImageView icon;
		public TextView text;
	}

	final class ShareAdapter extends BaseAdapter {

		/**
		 * Recomputed on every call, so the count follows the current WeChat state.
		 */
		@Override
		public int getCount() {
			// WeChat entries are only offered when a supporting WeChat is installed
			if (WXApiManager.getInstance(activity).isWeChatInstalled()
					&& WXApiManager.getInstance(activity).getApi().isWXAppSupportAPI()) {
				return 4;
			}
			
			return 2;
		}

		@Override
		public Object getItem(int position) {
			// Entries carry no data object; the position alone picks label and icon in getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and tags a new cell only when there is no recycled view to reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.share_btn_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Uses the same count test as ItemClickListener, so labels stay aligned with the
			// platform indexes.
			if (getCount() == 4) {
				switch (position) {
				case 0:
					holder.setText("微信朋友圈");
					holder.setIcon(R.drawable.share_friends);
					break;

				case 1:
					holder.setText("微信好友");
					holder.setIcon(R.drawable.share_weixin);
					break;

				case 2:
					holder.setText("QQ好友");
					holder.setIcon(R.drawable.share_qq);
					break;

				case 3:
					holder.setText("新浪微博");
					holder.setIcon(R.drawable.share_weibo);
					break;

				default:
					break;
				}
			} else {
				switch (position) {
				case 0:
					holder.setText("QQ好友");
					holder.setIcon(R.drawable.share_qq);
					break;

				case 1:
					holder.setText("新浪微博");
					holder.setIcon(R.drawable.share_weibo);
					break;

				default:
					break;
				}
			}

			return convertView;
		}

	}
}
