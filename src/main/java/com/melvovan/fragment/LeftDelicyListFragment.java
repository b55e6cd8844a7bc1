/*
 * Shows the signed-in user's favourite merchants as a paged list. loadData sends a favourite-list
 * request with the saved app token, a start id and a page size, and passes the start id to
 * ListDataCallback. parseJson appends each returned merchant as a SellerFragment row and remembers
 * the last merchant id as the cursor for the next page. The first load and refresh start from id
 * 0, load-more continues from that cursor, and showError swaps the list for the error page.
 * Tapping a row opens DetailActivity with that merchant's JSON.
 */
package com.melvovan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.activity.DetailActivity;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.common.login.LoginManager;
import com.rentevel.melvovan.common.login.LoginPreferences;
import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.projtask.request.FavouriteListRequest;
import com.rentevel.melvovan.fragment.detail.SellerFragment;
import com.rentevel.melvovan.module.api.FavouriteListAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeftDelicyListFragment extends ListItemFragment {

	/**
	 * Error kinds for showError: -2 adds a retry button, while -1 only shows the message with a
	 * different icon.
	 */
	private static final int ERROR_NO_NETWORK = -2;
	private static final int ERROR_NO_FAVOURITE = -1;
	View mErrorLayout;
	ArrayList<ListItem> mItemlist = new ArrayList<ListItem>();
	View mProgress;
	private TextView mErrorText;
	private ImageView mErrorIcon;
	private TextView mErrorBtn;
	private View mRoot;
	/**
	 * Page size sent as the count on every request.
	 */
	private static final int MAXCOUNT = 30;
	/**
	 * Paging cursor holding the id of the last merchant parsed so far; it is 0 before the first
	 * page.
	 */
	private int lastid = 0;

	final void loadData(int startId, int count) {
		FavouriteListAPI.Req req = new FavouriteListAPI.Req();
		// Target type 0 here, and the response is read from its "favouriteMerchants" array in
		// parseJson.
		req.targetType = 0;
		LoginManager.getInstance().getQqHelper();
		req.token = LoginPreferences.getAppToken(getActivity());
		req.startId = startId;
		req.count = count;
		FavouriteListRequest request = new FavouriteListRequest(req);
		request.setConnectionListener(new ListDataCallback(this, startId));
		TaskScheduler.getInstance().dispatch(request);
	}

	final void parseJson(JSONObject json) {
		JSONArray jsonarray = json.optJSONArray("favouriteMerchants");
		if (jsonarray != null) {
			for (int i = 0; i < jsonarray.length(); i++) {
				SellerFragment item = new SellerFragment(getActivity(),
						jsonarray.optJSONObject(i));
				mItemlist.add(item);
			}
			// Example: a page whose last entry has id 812 sets lastid to 812, so the next
			// onLoadMore asks for 30 starting from 812. An empty array gives index -1,
			// optJSONObject returns null, and the cursor stays unchanged.
			JSONObject lastitem = jsonarray.optJSONObject(jsonarray.length() - 1);
			if (lastitem != null) {
				lastid = lastitem.optInt("id");
			}
		}
	}

	final void showError(String msg, int type) {
		mProgress.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
		switch (type) {
		case ERROR_NO_FAVOURITE:
			mErrorBtn.setVisibility(View.GONE);
			mErrorIcon.setImageResource(R.drawable.error_cry_icon);
			mErrorText.setText(msg);

			break;
		case ERROR_NO_NETWORK:
			// Only the network case offers a button, labelled for reloading and wired to
			// LeftRetryClickListener.
			mErrorBtn.setText("重新加载");
			mErrorBtn.setVisibility(View.VISIBLE);
			mErrorIcon.setImageResource(R.drawable.error_link_icon);
			mErrorBtn.setOnClickListener(new LeftRetryClickListener(this));
			break;
		}

	}

	@Override
	public ListItem[] getItems() {
		ListItem[] items = new ListItem[mItemlist.size()];
		for (int i = 0; i < mItemlist.size(); i++) {
			items[i] = mItemlist.get(i);
		}
		return items;
	}

	@Override
	protected int getResourceId() {
		return R.layout.listllayout;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("left", "left  onCreate");
		super.onCreate(savedInstanceState);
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
		mErrorLayout.setVisibility(View.GONE);
		loadData(0, MAXCOUNT);
		Log.d("left", "left  onCreateView");
		return mRoot;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), DetailActivity.class);
		// The position indexes mItemlist directly, and the row's data JSON is passed on as a
		// string, with detail_type 1 for a merchant.
		String data = mItemlist.get(position).data.toString();
		Log.d("delicyitem", " leftFragment " + data);
		intent.putExtra("detail_type", 1);
		intent.putExtra("merchantJson", data);
		startActivity(intent);
	}

	@Override
	public void onLoadMore(View loadMoreView) {
		loadData(lastid, MAXCOUNT);
	}

	@Override
	public void onLoadMoreEnd(View loadMoreView, int loadState) {
	}

	@Override
	public void onRefresh() {
		// Refresh asks for the first page again, from id 0 with the same page size.
		loadData(0, MAXCOUNT);
	}

}
