/*
 * Shows a swipeable header of merchant photos. On the first inflateView, or while no pages exist,
 * it builds one page per photoCount and installs TopPagerAdapter, which serves pages from the
 * shared pageViews list. Each page loads a URL built from ApiUrls.logoUrl, the merchant id and a
 * 1-based index. A click on the row or on any page opens PicViewerActivity with the full row JSON.
 */
package com.rentevel.melvovan.fragment.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.activity.PicViewerActivity;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.base.ViewFinder;
import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.image.loader.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class TopFragment extends ListItem implements View.OnClickListener {
   
    private ViewPager viewPager;
    /**
     * Package-visible so TopPageChangeListener can read its size. Pages are only ever appended.
     */
    ArrayList<View> pageViews  = new ArrayList<View>();

    public TopFragment(Context context, JSONObject data) {
        super(context, data);
    }

    final class TopPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is returned as the key, and isViewFromObject matches it by
            // identity.
            View v = pageViews.get(position);
            container.addView(v);
            v.setOnClickListener(TopFragment.this);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view at that position while pageViews keeps it, so instantiateItem can
            // add the same view again later.
            container.removeView(pageViews.get(position));
            
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            
            return view == object;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }
        
    }
    
    /**
     * Holds the pager adapter; null means the pages have not been built yet.
     */
    private TopPagerAdapter sellerFragment;
    @Override
    public View inflateView(View convertView, LayoutInflater inflator) {
        
        View rootView = null;
        if (convertView == null) {
            rootView = inflator.inflate(R.layout.detailtoplayout, null);
        }else{
            rootView = convertView;
        }
        rootView.setOnClickListener(this);
        viewPager = (ViewPager)ViewFinder.findCachedView(rootView, R.id.viewPager);
        
      
        // With photoCount 0 the list stays empty, so every bind passes this test again and
        // installs a new adapter.
        if (sellerFragment == null || pageViews.size() <=0) {
            sellerFragment = new TopPagerAdapter();

           if (this.data != null) {
                JSONObject object =  data;
                JSONObject speciality = object.optJSONObject("speciality");
              // optInt gives 0 when photoCount is missing, which produces no pages.
              int picCount =   object.optInt("photoCount");
             // A merchant with no speciality set has no speciality object.
             if (speciality != null) {
                 speciality.optString("name");
             }
              if (object != null) {
                
                  for (int i = 0; i < picCount; i++) {
                      View view = inflator.inflate(R.layout.detailtopitem, null);
                      ImageView logo = (ImageView)view.findViewById(R.id.cover);
                      ((TextView)view.findViewById(R.id.index)).setText((i+1)+"/"+picCount);
                      // For example, id 7 and i = 1 give logoUrl followed by 7&index=2.
                      String url = ApiUrls.logoUrl +object.optInt("id")+"&index="+(i+1);
                      Log.d("detailurl","url "+url);
                      ImageLoader.getInstance().displayImage(url, logo, SeekApplication.getInstance().getDisplayOptions(),new TopImageCallback(this));
                      pageViews.add(view);
                     
                }
              }
           
               
            }
            // The adapter is set only when it was just built; later binds leave the pager's
            // adapter as it is.
            viewPager.setAdapter(sellerFragment);
        }
        // A new listener replaces the previous one on every bind.
        viewPager.setOnPageChangeListener(new TopPageChangeListener(this));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        intent.putExtra("url", data.toString());
        intent.setClass(SeekApplication.getInstance(), PicViewerActivity.class);
        // NEW_TASK is required because the activity starts from the application context rather
        // than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SeekApplication.getInstance().startActivity(intent);
    }
}
