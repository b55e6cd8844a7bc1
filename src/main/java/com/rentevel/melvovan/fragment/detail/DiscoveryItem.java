/*
 * List row that shows a cover image and a title taken from its JSON data, and opens DetailActivity
 * when tapped. inflateView reuses a recycled view when one is given, fills in the title and starts
 * an async image load. It also stores the title, which onClick later sends along with the whole
 * JSON string.
 */
package com.rentevel.melvovan.fragment.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.activity.DetailActivity;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.common.image.loader.ImageLoader;

import org.json.JSONObject;

public final class DiscoveryItem //列表的item，包括封面图片和标题
extends ListItem
{
	/**
	 * Set only by inflateView, so onClick sends the title from the most recent bind.
	 */
	String title;
	
	public DiscoveryItem(Context context, JSONObject data)
	{
		super(context, data);
	}

	@Override
	public final boolean isClickable()//是否可以被点
	{
		return true;
	}
	
	@Override
	public final void onClick(Activity activity)
	{
		Intent intent = new Intent() ;   //新建Intent对象  
        intent.setClass(activity, DetailActivity.class);
        String jsonStr = data.toString();
        intent.putExtra("title", title);
        intent.putExtra("recommendationJson", jsonStr);
        // RecommendationClickListener sends the same detail type 2, so DetailActivity gets the
        // same set of extras whether the tap came from a list row or a banner page.
        intent.putExtra("detail_type", 2);
        

        activity.startActivity(intent);
	}

	@Override
	public final View inflateView(View convertView, LayoutInflater inflater) {
		Log.d("discover", " json  " + data);
		
		View view;
		if (convertView == null) 
		{
			// A new view is inflated only when the list has no recycled view to pass in; otherwise
			// the old view is refilled below.
			view = inflater.inflate(R.layout.discoveryitem, null);
		}
		else
			view = convertView;
		
		ImageView convertImageView = (ImageView)view.findViewById(R.id.cover);
		TextView titleView = (TextView)view.findViewById(R.id.title);
		
		if (data != null) {
			// optString returns an empty string when the key is missing, so a row without a title
			// shows blank text instead of failing.
			title = data.optString("title");
			titleView.setText(title); 
			String url = data.optString("coverPicUrl");
			ImageLoader.getInstance().displayImage(url, convertImageView, SeekApplication.getInstance().getDisplayOptions(), null);
		}
		
		return view;
	}
}
