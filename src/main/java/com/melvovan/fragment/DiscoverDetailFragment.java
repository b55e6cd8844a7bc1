/*
 * Shows the detail page of one recommendation, whose JSON arrives as the "recommendationJson"
 * fragment argument. onCreateView builds the list through ListItemFragment and shows the progress
 * bar. loadData then reads the id and cover picture from that JSON and dispatches a detail
 * request, handing its DiscoverLoadListener this fragment and a first-load flag. Taps on the like
 * and comment areas go through onClick: liking needs a signed-in user and sends a favourite
 * request, while the comment area opens a separate comment list screen. The favourite, comment and
 * comment-list calls all use the recommendation id that loadData parsed, so loadData must run
 * before them.
 */
package com.melvovan.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.activity.TerminalActivity;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.common.login.LoginManager;
import com.rentevel.melvovan.common.login.LoginPreferences;
import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.projtask.request.AddCommentRequest;
import com.rentevel.melvovan.common.projtask.request.AddFavouriteRequest;
import com.rentevel.melvovan.common.projtask.request.RecommendationDetailRequest;
import com.rentevel.melvovan.module.api.AddCommentAPI;
import com.rentevel.melvovan.module.api.AddFavouriteAPI;
import com.rentevel.melvovan.module.api.RecommendationDetailAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverDetailFragment extends ListItemFragment implements View.OnClickListener {
	private View mRoot;
	/**
	 * Holds the recommendation "id" read from the argument JSON, not a merchant id. It is 0 until
	 * loadData runs, or when the JSON has no id.
	 */
	private int mMerchantId;
	private String mBaseRecommendationJSON;
	
	private String mTitle;
	private String mPicUrl;
	/**
	 * Backing list for getItems, which copies it into a new array each time the base adapter is
	 * rebuilt.
	 */
	ArrayList<ListItem> mItemList = new ArrayList<ListItem>();
	View mProgress;
	private ImageView mErrorIcon;
	private TextView mErrorText;
	private TextView mErrorBtn;
	private View mErrorLayout;
	private View mBottom;
	private View mCommentCountLayout;
	private View mLikeCountLayout;
	
	TextView mCommentCountTV;
	TextView mLikeCountTV;
	int mCommentCount;
	int mLikeCount;
	@Override
	public void onLoadMore(View loadMoreView) {
	}

	@Override
	public void onLoadMoreEnd(View loadMoreView, int loadState) {
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh sends the same detail request again with the first-load flag false, in
		// place of the base behaviour of only stopping the refresh.
		loadData(false);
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
	protected int getResourceId() {
		return R.layout.discoverydetaillayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle data) {
		mRoot = super.onCreateView(inflater, container, data);
		mProgress = mRoot.findViewById(R.id.progressbar);
		mErrorText = (TextView) mRoot.findViewById(R.id.error_text);
		mProgress.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		mErrorText.setVisibility(View.GONE);
		mErrorIcon = (ImageView) mRoot.findViewById(R.id.error_img);
		mErrorBtn = (TextView) mRoot.findViewById(R.id.error_btn);
		mErrorLayout = mRoot.findViewById(R.id.error_page);
		mCommentCountLayout = mRoot.findViewById(R.id.comment_layout);
		mBottom = mRoot.findViewById(R.id.bottomview);
		mCommentCountTV = (TextView) mRoot.findViewById(R.id.comments_count);
		mLikeCountTV = (TextView) mRoot.findViewById(R.id.likes_count);
		mLikeCountLayout = mRoot.findViewById(R.id.like_layout);
		mLikeCountLayout.setOnClickListener(this);
		mCommentCountLayout.setOnClickListener(this);
		mBaseRecommendationJSON = (String) getArgs().get("recommendationJson");
		// Declares up to 10 row view types before any data arrives. resetAdapter only raises this
		// count, so the detail rows can mix item classes.
		setMaxTypeSize(10);
		if (getArgs() !=null && getArgs().containsKey("title")) {
			mTitle = (String) getArgs().get("title");
		}
		// Starts the first load. The list stays hidden behind the progress bar shown above until
		// the listener handles the response.
		loadData(true);
		return mRoot;
	}
	
	public String getTitle(){
		return mTitle;
	}
	
	public String getPicUrl() {
		return mPicUrl;
	}
	
	final void loadData(boolean firstload) {
		try {
			// Example: {"id":42,"coverPicUrl":"…"} gives a request for recommendation 42 and sets
			// mMerchantId to 42. A missing id becomes 0 through optInt, and malformed JSON lands
			// in the catch, where no request is sent.
			JSONObject json = new JSONObject(mBaseRecommendationJSON);
			Log.d("discover", "detail json "+ mBaseRecommendationJSON);
			RecommendationDetailAPI.Req req = new RecommendationDetailAPI.Req();
			mPicUrl = json.optString("coverPicUrl");
			req.recommendationId = json.optInt("id");
			mMerchantId = req.recommendationId;
			RecommendationDetailRequest request = new RecommendationDetailRequest(
					req);
			request.setConnectionListener(new DiscoverLoadListener(this, firstload));
			TaskScheduler.getInstance().dispatch(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	private void toCommentList() {			
		MobclickAgent.onEvent(getActivity(), "A05-0003");
		Bundle data = new Bundle();
		// Uses the same target type 1 and target id as addFavourite(1, …) and addComment, so the
		// comment list shows comments on this recommendation.
		data.putInt("targettype", 1);
		data.putString("title", mTitle);
		data.putInt("targetid", mMerchantId);
		TerminalActivity.launch(getActivity(), CommentListFragment.class, data);
	}
	
	public int getRecommendId() {
		return mMerchantId;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.like_layout:
			LoginManager loginManager = LoginManager.getInstance();
			// Without a login no favourite request is sent; startLogin is inherited from the base
			// fragment.
			if (!loginManager.isLoggedIn()) {
				startLogin();
			} else {
				addFavourite(1, mMerchantId);
			}
			break;
		case R.id.comment_layout:
			toCommentList();
			break;
		default:
			break;
		}
	}

	public String getDesc() {
		return "翻地儿本周精选";
	}
	
	private void addFavourite(int targettype, int targetid) {
		MobclickAgent.onEvent(getActivity(), "A05-0004");
		AddFavouriteAPI.Req req = new AddFavouriteAPI.Req();
		req.targetId = targetid;
		req.targetType = targettype;
		LoginManager.getInstance().getQqHelper();
		// The request carries the app token saved by LoginPreferences, which is why onClick checks
		// the login before calling here.
		req.token = LoginPreferences.getAppToken(SeekApplication.getInstance());
		AddFavouriteRequest request = new AddFavouriteRequest(req);
		request.setConnectionListener(new DiscoverFavouriteListener(this));
		TaskScheduler.getInstance().dispatch(request);
	}
	
	private void addComment(String content) {
		AddCommentAPI.Req req = new AddCommentAPI.Req();
		req.content = content;
		// Comments target the same recommendation id and type 1 as likes and the comment list, so
		// the argument JSON must already have been parsed by loadData.
		req.targetId = mMerchantId;
		req.targetType = 1;
		LoginManager.getInstance().getQqHelper();
		req.token = LoginPreferences.getAppToken(SeekApplication.getInstance());
		AddCommentRequest request = new AddCommentRequest(req);
		request.setConnectionListener(new DiscoverCommentListener(this));
		TaskScheduler.getInstance().dispatch(request);
	}

}
