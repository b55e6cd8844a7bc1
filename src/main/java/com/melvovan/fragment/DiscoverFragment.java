/*
 * Lists discovery recommendations, which come from the local recommendation database and not from
 * a network request made in this class. onCreate starts the database read with a
 * RecommendListCallback before any view exists. onCreateView shows the progress bar, hides the
 * list and drops the load-more footer. parseJson turns each entry of a "recommendations" array
 * into a DiscoveryItem row and stores the highest recommendation version seen in preferences.
 */
package com.melvovan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.common.util.SeekPrefs;
import com.rentevel.melvovan.fragment.detail.DiscoveryItem;
import com.rentevel.melvovan.module.db.RecommendDBHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 发现界面fragment
 */
public class DiscoverFragment extends ListItemFragment{
	
	View mProgress;
	TextView mErrorText;
	ArrayList<ListItem> mItemList = new ArrayList<ListItem>();
	private View mRoot;
	private ImageView mErrorIcon;
	private TextView mErrorBtn;
	private View mErrorLayout;
	
	/**
	 * Appends to mItemList without clearing it, so each call adds to the rows already held.
	 */
	private void parseJson(JSONObject json) {
		JSONArray jsonarray = json.optJSONArray("recommendations");
		if (jsonarray != null) {
			for(int i=0;i<jsonarray.length();i++) {
				DiscoveryItem item  = new DiscoveryItem( getActivity(), jsonarray.optJSONObject(i));
				mItemList.add(item);
			}
		}
		// Example: with 5 stored and a JSON version of 7, the method saves 7. A version of 3, or a
		// missing one (optLong gives 0), leaves 5 in place.
		long version = json.optLong("version");
		if(version>SeekPrefs.getRecommendationVersion(getActivity())) {
			SeekPrefs.setRecommendationVersion(getActivity(), version);
		}
	}
	
	@Override
	public ListItem[] getItems() {
		ListItem[] items = new ListItem[mItemList.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = mItemList.get(i);
		}
		return items;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    RecommendDBHandler recDBHandler = RecommendDBHandler.getInstance(SeekApplication.getInstance().getApplicationContext());
        // The callback receives this fragment, so the read can finish before onCreateView has
        // created the views.
        recDBHandler.getRecommendationList(new RecommendListCallback(this));
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle data) {
        mRoot = super.onCreateView(inflater, container, data);
        mProgress = mRoot.findViewById(R.id.progressbar);
        mErrorText = (TextView) mRoot.findViewById(R.id.error_text);
        mErrorIcon = (ImageView) mRoot.findViewById(R.id.error_img);
        mErrorBtn = (TextView) mRoot.findViewById(R.id.error_btn);
        mErrorLayout = mRoot.findViewById(R.id.error_page);

        mProgress.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mErrorText.setVisibility(View.GONE);
        // Removes the footer that ListItemFragment.onCreateView set on the list, so this screen
        // shows no load-more row.
        mListView.removeLoadView();
        return mRoot;
    }
    
    @Override
    public void onLoadMore(View loadMoreView) {
        super.onLoadMore(loadMoreView);
    }
    
    @Override
    public void onLoadMoreEnd(View loadMoreView, int loadState) {
        super.onLoadMoreEnd(loadMoreView, loadState);
    }
}
