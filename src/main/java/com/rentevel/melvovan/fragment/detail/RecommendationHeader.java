/*
 * List header row that holds a ViewPager banner of up to three recommendations, each page showing
 * a cover, a title and a position indicator. inflateView reuses or inflates the row, builds page
 * views into pageViews, and then gives the pager a BannerPagerAdapter that reads that same list.
 * Because of this, the pages must be filled before the adapter is set. Taps on the row itself do
 * nothing; each page has a RecommendationClickListener that opens the detail screen with that
 * recommendation.
 */
package com.rentevel.melvovan.fragment.detail;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.base.ViewFinder;
import com.rentevel.melvovan.common.image.loader.ImageLoader;
import com.rentevel.melvovan.common.log.LogUtil;
import com.rentevel.melvovan.module.RecommendationModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class RecommendationHeader //头部的view，包括一个banner
extends ListItem
implements android.view.View.OnClickListener
{

	private ViewPager viewPager;
	private BannerPagerAdapter pagerAdapter;
	/**
	 * Shared by the header and its adapter: inflateView fills it and the adapter serves pages from
	 * it by position.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	private List<RecommendationModel> recommendations;
	private View rootView;

	
	public RecommendationHeader(Context context, List<RecommendationModel> recommendations) 
	{
		super(context, null);
		
		this.recommendations = recommendations;
	}
	
	@Override
	public final View inflateView(View convertView, LayoutInflater inflater)
	{
		View view = convertView;
		if (view == null)
		{
			view = inflater.inflate(R.layout.sellerlisttoplayout, null);
		}
		view.setOnClickListener(this);//对现在这个view设置点击监听
		viewPager  = (ViewPager) ViewFinder.findCachedView(view, R.id.viewPager);
		// Pages are built on the first bind, again while the list is still empty, and for a newly
		// inflated view, whose pager has none. Binds of the same view keep its pages and adapter.
		if (pagerAdapter == null || pageViews.size() <= 0 || view != convertView)
		{
			// A rebuild gives the pager a fresh adapter over the refilled list rather than
			// notifying the old one.
			pagerAdapter = new BannerPagerAdapter();
			pageViews.clear();
			// At most three pages are built. For example, five recommendations give pages 0 to 2,
			// two give two pages, and a null list gives none, which leaves the pager empty.
			for (int i = 0; recommendations != null && i < recommendations.size() && i < 3; i++)
			{
				//把实体化后的布局放在Viewpager中显示，只需要填充数据即可
				final View item = inflater.inflate(R.layout.discoveryitem, null);
				ImageView imageView = (ImageView) item.findViewById(R.id.cover);
				TextView textView = (TextView)item.findViewById(R.id.title);
				ImageView indicator = (ImageView) item.findViewById(R.id.indicator);
				indicator.setVisibility(View.VISIBLE);
				// Each page shows its own position marker. Index 2 falls to the default branch,
				// and it is the highest index the loop can reach.
				switch(i)
				{
					case 0:indicator.setImageResource(R.drawable.point_01);break;

					case 1:indicator.setImageResource(R.drawable.point_02);break;

					default:indicator.setImageResource(R.drawable.point_03);break;
				}
				String url = recommendations.get(i).coverPicUrl;
				String title = recommendations.get(i).title;
				textView.setText(title);
				
				LogUtil.d("detailurl", "url " + url);
				
				ImageLoader.getInstance().displayImage(url, imageView, SeekApplication.getInstance().getDisplayOptions(), new BannerImageCallback(this));
				
				// The whole model is serialized now, so a tap sends the recommendation as it was
				// at build time.
				String jsonStr = new Gson().toJson(recommendations.get(i)).toString();//把推荐序列化为JSON，点击时传给DetailActivity
				
				item.setOnClickListener(new RecommendationClickListener(this, jsonStr, title));
				pageViews.add(item);
			}
			//注意这个设置适配的代码要在for循环之后，这样进去前pageViews才有值
			viewPager.setAdapter(pagerAdapter);//设置该Viewpager的适配器
			
		}
        		
        rootView = view;
		return view;
		
	}
	
	/**
	 * Works only on the pre-built views in pageViews; it never inflates pages itself.
	 */
	final class BannerPagerAdapter extends PagerAdapter
	{

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{	
			// Pages are already built, so this only attaches one; position must be below getCount,
			// or the list lookup throws.
			View view = pageViews.get(position);
			container.addView(view);//添加该页面到viewpager
			return view;
		}
		
		@Override 
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			// The view is detached from the pager but kept in pageViews, so instantiateItem can
			// attach it again when the user swipes back.
			container.removeView(pageViews.get(position));
		}

		@Override
		public final boolean isViewFromObject(View view, Object obj)
		{
			// An identity check is enough because instantiateItem returns the page view itself as
			// the key.
			return view == obj;
		}

		@Override
		public final int getCount()
		{
			return pageViews.size();
		}	
	}
	
	@Override
	public final boolean isClickable() //该条目不可点击，点击由banner里的页面处理
	{
		return false;
	}
	
	@Override
	public final void onClick(Activity activity)
	{
		super.onClick(activity);
	}
	

	/**
	 * Left empty, so the row listener set in inflateView has no effect; taps are handled by each
	 * page's own listener.
	 */
	@Override
	public final void onClick(View view) 
	{
	}

}
