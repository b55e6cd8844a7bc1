/*
 * Base class for the list screens: it inflates a layout holding a LoadMoreListView and a
 * PullToRefreshView, wires both to itself, and feeds the list through an inner adapter built on
 * ListItem objects. Subclasses supply rows through getItems and then call resetAdapter or
 * notifyDataSetChanged. Both copy those items into mDatalist, give each item the shared handler
 * and give each distinct item class its own view type. Each ListItem inflates its own row view, so
 * the adapter holds no row layout code. Subclasses override the refresh and load-more hooks, and
 * may swap the layout or the lookups that find the two views.
 */
package com.melvovan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.BaseFragment;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.view.LoadMoreListView;
import com.rentevel.melvovan.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ListItemFragment extends BaseFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		LoadMoreListView.OnLoadMoreListener, PullToRefreshView.OnRefreshListener {

	protected LoadMoreListView mListView;
	protected PullToRefreshView mPullToRefreshView;
	private ItemAdapter mAdapter;
	private ArrayList<ListItem> mDatalist = new ArrayList<ListItem>();
	private LayoutInflater mLayoutInflater;
	/**
	 * Number of view types the adapter reports. setMaxTypeSize can set it ahead of time, and the
	 * rebuild methods only raise it.
	 */
	private int mTypeSize = 1;
	private Handler mHandler = new ListItemHandler(this);

	// item class name -> adapter view type
	HashMap<String, Integer> mDataMap = new HashMap<String, Integer>();

	final class ItemAdapter extends BaseAdapter {
		final ListItemFragment owner = ListItemFragment.this;

		@Override
		public final int getCount() {

			return mDatalist != null ? mDatalist.size() : 0;
		}

		@Override
		public final Object getItem(int position) {
			return mDatalist != null ? mDatalist.get(position) : null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final int getItemViewType(int position) {
			int type = 0;
			if (mDatalist == null) {
				return type;
			}
			ListItem item = mDatalist.get(position);
			// The view type is the index the item's class received in mDataMap, so rows of one
			// class share recycled views; a null item gets type 0.
			type = item == null ? 0 : mDataMap.get(item.getClass().getName());
			return type;

		}

		@Override
		public final int getViewTypeCount() {
			// An adapter must report at least one view type, hence 1 when the size is zero or
			// negative.
			return mTypeSize <= 0 ? 1 : mTypeSize;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ListItem item = mDatalist.get(position);
			Log.d("getview", "position " + position+" Item "+item.getClass().getSimpleName()+" type "+getItemViewType(position));
			item.setPosition(position);
			// convertView is a recycled row of the same view type, which the item may reuse
			// instead of inflating a new one.
			View rowView = item.inflateView(convertView, mLayoutInflater);
			if (item.isClickable()) {
				// A new listener is set on each bind, so a recycled row always refers to the item
				// it currently shows.
				rowView.setOnClickListener(new ItemClickListener(this, item));
			}
			return rowView;

		}
	}

	@Override
	public void onRefresh() {
		if (getActivity()!=null) {
			// Stops the refresh on the UI thread, and does nothing once the fragment is detached.
			getActivity().runOnUiThread(new StopRefreshTask(this));
		}
	}

	@Override
	public void onLoadMore(View loadMoreView) {
		((TextView) loadMoreView.findViewById(R.id.content)).setText("正在努力加载中");
	}

	@Override
	public void onLoadMoreEnd(View loadMoreView, int loadState) {
		TextView content = ((TextView) loadMoreView.findViewById(R.id.content));
		// Only the error state changes the footer, setting the no-more-content text and hiding the
		// spinner; other states leave it as it is.
		if (loadState == LoadMoreListView.LoadState.STATE_ERROR) {
			content.setText("没有更多内容");
			loadMoreView.findViewById(R.id.progressBar1).setVisibility(
					View.GONE);
		}

	}

	public abstract ListItem[] getItems();

	protected int getResourceId() {
		return R.layout.listllayout;
	}

	protected View getListView(View root) {
		return root.findViewById(R.id.listview);
	}
	
	protected View getPullToRefreshView(View root) {
		return root.findViewById(R.id.pullToRefreshView1);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> l, View v, int position,
			long id) {
		return false;
	}

	public void setMaxTypeSize(int size) {
		mTypeSize = size;
	}

	protected void handleMessageImp(Message msg) {

	}

	/**
	 * Rebuilds the rows and then sets the adapter on the list again, while notifyDataSetChanged
	 * below does the same rebuild but only notifies the existing adapter.
	 */
	public void resetAdapter() {
		Log.d("base", "resetAdapter ");
		int dtype = 0;
		mDatalist.clear();
		mDataMap.clear();
		// getItems is called again for each check and each access, and the subclasses' versions
		// build a new array on every call. A null or empty result leaves the list empty.
		for (int i = 0; getItems() != null && getItems().length != 0
				&& i < getItems().length; i++) {
			ListItem item = getItems()[i];
			item.setHandler(mHandler);
			mDatalist.add(item);

			if (!mDataMap.containsKey(getItems()[i].getClass().getName())) {
				// Types are numbered in first-seen order: rows of classes A, B, A, C map A to 0, B
				// to 1 and C to 2.
				mDataMap.put(getItems()[i].getClass().getName(), dtype++);
			}

		}

		// With 3 classes and a preset size of 1, the count becomes 3; a preset of 10 stays 10.
		if (mDataMap.size() > mTypeSize)
			mTypeSize = mDataMap.size();
		mListView.setAdapter(mAdapter);
		
	}
	
	public void notifyDataSetChanged() {
		Log.d("base", "notifyDataSetChanged ");
		int dtype = 0;
		mDatalist.clear();
		mDataMap.clear();
		for (int i = 0; getItems() != null && getItems().length != 0
				&& i < getItems().length; i++) {
			ListItem item = getItems()[i];
			item.setHandler(mHandler);
			mDatalist.add(item);

			if (!mDataMap.containsKey(getItems()[i].getClass().getName())) {
				mDataMap.put(getItems()[i].getClass().getName(), dtype++);
			}

		}

		if (mDataMap.size() > mTypeSize)
			mTypeSize = mDataMap.size();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle data) {

		View root = inflater.inflate(getResourceId(), null);
		this.mLayoutInflater = inflater;
		// A new list is created each time the view is created, so rows from an earlier view are
		// dropped until resetAdapter refills it.
		mDatalist = new ArrayList<ListItem>();
		mListView = (LoadMoreListView) getListView(root);
		mPullToRefreshView = (PullToRefreshView) getPullToRefreshView(root);
		View footer = inflater.inflate(R.layout.loadmorefooter, null);
		mListView.setLoadView(footer);
		mListView.setLoadMoreListener(this);
		mAdapter = new ItemAdapter();
		mListView.setAdapter(mAdapter);
		mPullToRefreshView.setOnRefreshListener(this);
		// Fills the adapter with whatever getItems returns at this point, which may be empty
		// before a subclass has loaded data.
		resetAdapter();
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mListView.setOnScrollListener(this);
		return root;
	}

}
