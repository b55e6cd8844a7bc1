/*
 * Pages through a numbered set of images: the "url" extra holds a JSON object whose "id" and
 * "photoCount" build one image URL per page, and each page is a PicFragment that loads its URL
 * into a plain ImageView. The adapter reads imageUrls directly, so the list is filled before
 * notifyDataSetChanged is called.
 */
package com.rentevel.melvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.base.BaseActivity;
import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.image.loader.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PicViewerActivity extends BaseActivity {
	private ViewPager viewPager;
	int photoCount;
	private PicPagerAdapter pagerAdapter;
	private ArrayList<String> imageUrls = new ArrayList<String>();
	TextView titleView;

	class PicFragment extends Fragment {
		/**
		 * Stays empty until setUrl runs; getItem sets it right after construction.
		 */
		private String mUrl = "";

		private PicFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			ImageView imageView = new ImageView(getActivity());
			ImageLoader.getInstance()
					.displayImage(mUrl, imageView,
							SeekApplication.getInstance().getDisplayOptions(),
							new PicFragmentStub(this));
			return imageView;
		}

		public void setUrl(String aUrl) {
			mUrl = aUrl;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved pages are restored: the pager builds them again from the intent, and the
		// framework cannot create the inner PicFragment on its own.
		super.onCreate(null);
		setContentView(R.layout.viewpagerlayout);
		MobclickAgent.onEvent(this, "A03-0001");

		findViewById(R.id.back).setOnClickListener(
				new PicViewerCloseListener(this));

		titleView = (TextView) findViewById(R.id.title_content);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new PicPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PicViewerPageChangeListener(this));
		Intent i = getIntent();
		if (i != null && i.getStringExtra("url") != null) {
			String id = i.getStringExtra("url");
			JSONObject object;
			try {
				object = new JSONObject(id);
				// Missing keys read as 0, so a missing count gives no pages and the title "1/0".
				photoCount = object.optInt("photoCount");
				for (int index = 0; index < photoCount; index++) {
					// For id 42 and photoCount 3 this adds three URLs ending in 42&index=1,
					// 42&index=2 and 42&index=3; the index is 1-based.
					String url = ApiUrls.logoUrl + object.optInt("id")
							+ "&index=" + (index + 1);
					imageUrls.add(url);
				}
				// The adapter was attached while the list was empty, so it must be told the count
				// changed.
				pagerAdapter.notifyDataSetChanged();
				titleView.setText("1/" + photoCount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private final class PicPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public PicPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int position) {
			PicFragment fragment = new PicFragment();
			fragment.setUrl(imageUrls.get(position));
			return fragment;
		}

		@Override
		public final int getCount() {
			return imageUrls.size();
		}
	}
}
