/*
 * List row that shows a user's avatar, name and signature, plus fixed time and position texts.
 * Callers set values through the three setters before the row is bound. inflateView reads those
 * values on each bind and does not redraw by itself if a setter is called later. The avatar is
 * loaded with lazily built options that round it and cache it in memory and on disk.
 */
package com.rentevel.melvovan.fragment.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.base.ViewFinder;
import com.rentevel.melvovan.common.image.loader.DisplayOptions;
import com.rentevel.melvovan.common.image.loader.ImageLoader;
import com.rentevel.melvovan.common.image.loader.display.RoundedBitmapDisplayer;
import com.rentevel.melvovan.common.util.BitmapUtil;

public final class UserInfoItem //用户信息条目
extends ListItem {
	
	private String signature = null;  //用户签名档
	private String username = null;//用户名
	/**
	 * While this is null, no avatar load is started.
	 */
	private String avatarUrl = null;
	private View rootView; //列表条目的根view
	private DisplayOptions imageOptions;
	
	public UserInfoItem(Context context) 
	{
		super(context, null);
		
	}
	
	
	/**
	 * Synchronized so that concurrent callers build the options only once and then share them.
	 */
	private synchronized DisplayOptions getImageOptions() //加载图片的选项
	{
		// A 45dp corner radius converted to pixels; it is computed on every call but used only on
		// the first build.
		int rounded = BitmapUtil.dipToPx(45.0F);
		if (imageOptions == null)
		{
			imageOptions = new DisplayOptions.DisplayOptionsBuilder().showImageOnLoading(R.color.localstore_img_loading)
                .showImageForEmptyUri(R.color.localstore_img_loading)
                .showImageOnFail(R.color.localstore_img_loading)
                .cacheInMemory()
                .cacheOnDisk()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(rounded))
                .build();

		}
		return imageOptions;
	}
	

	@Override
	public final View inflateView(View convertView, LayoutInflater inflater) {
		if (convertView == null)
		{
			rootView = inflater.inflate(R.layout.detailuserinfoitem, null);
			
		}
		else
		{
			rootView = convertView;
		}
		
		TextView signatureView = (TextView) ViewFinder.findCachedView(rootView, R.id.usersing);
		ImageView avatarImageView = (ImageView) ViewFinder.findCachedView(rootView, R.id.avator);
		// With no URL the avatar view keeps whatever it last showed, which in a recycled row can
		// be an earlier user's image.
		if (avatarUrl != null)
		{
			 ImageLoader.getInstance().displayImage(avatarUrl, avatarImageView, getImageOptions(), new AvatarLoadCallback(this));
		}
		TextView usernameView = (TextView) ViewFinder.findCachedView(rootView, R.id.username);
		TextView timeView = (TextView) ViewFinder.findCachedView(rootView, R.id.time);
		TextView posView = (TextView) ViewFinder.findCachedView(rootView, R.id.position);
		
		// Set even when null; a null signature shows as empty text.
		signatureView.setText(signature);
		
		// A null name leaves the view's earlier text in place, unlike the signature above.
		if (username != null)
		{
			usernameView.setText(username);
		}
		
		// These two texts are fixed strings and do not depend on any field of this item.
		timeView.setText("10天前");
		posView.setText("位置");
		
		return rootView;
		
	}
	
	/**
	 * Stored only; it takes effect at the next inflateView call.
	 */
	public final void setSignature(String signature)
	{
		this.signature = signature;
	}
	
	public final void setUsername(String username)
	{
		this.username = username;
	}
	
	public final void setAvatarUrl(String url)
	{
		avatarUrl = url;
	}

}
