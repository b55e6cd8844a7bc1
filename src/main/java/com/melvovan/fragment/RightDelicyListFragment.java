/*
 * Shows the favourites tied to the stored app token as a paged list. loadData builds a
 * FavouriteListAPI request (target type 1, the token, a start id and a count) and dispatches it
 * through TaskScheduler, with a RightListCallback holding this fragment and the start id as its
 * listener. parseJson appends DiscoveryItems to mItemlist and moves the lastid cursor, getItems
 * hands them to the list base class, and showError swaps the list for an error page. onCreateView
 * and onRefresh load from id 0, while onLoadMore continues from lastid.
 */
package com.melvovan.fragment;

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
import com.rentevel.melvovan.fragment.detail.DiscoveryItem;
import com.rentevel.melvovan.module.api.FavouriteListAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RightDelicyListFragment extends ListItemFragment {
    /**
     * Codes for showError: -1 shows the message with no button, -2 shows a retry button.
     */
    private static final int ERROR_NO_FAVOURITE = -1;
    private static final int ERROR_NO_NETWORK = -2;
    View mErrorLayout;
    View mProgress;
    private View mRoot;
    private TextView mErrorText;
    private ImageView mErrorIcon;
    private TextView mErrorBtn;

    /**
     * Items in load order; onItemClick indexes it directly by list position.
     */
    ArrayList<ListItem> mItemlist = new ArrayList<ListItem>();
    
    /**
     * Page size used by every request.
     */
    private static final int MAX_COUNT = 30;
    
    /**
     * Paging cursor: 0 means start over, otherwise it holds the id of the last item parsed.
     */
    int lastid = 0;

    final void loadData(int startId, int count) {
        FavouriteListAPI.Req req = new FavouriteListAPI.Req();
        req.targetType = 1;
        LoginManager.getInstance().getQqHelper();
        req.token = LoginPreferences.getAppToken(getActivity());
        req.startId = startId;
        req.count = count;
        FavouriteListRequest request = new FavouriteListRequest(req);
        request.setConnectionListener(new RightListCallback(this, startId));
        TaskScheduler.getInstance().dispatch(request);
    }

    /**
     * Appends to mItemlist; the callback clears it first for a reload from id 0. lastid becomes
     * the id of the last element; for example, 30 items ending in id 512 make the next load start
     * at 512.
     */
    final void parseJson(JSONObject json) {
        JSONObject last = null;
        JSONArray array = json.optJSONArray("favouriteRecommendations");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                DiscoveryItem item = new DiscoveryItem(getActivity(),
                        array.optJSONObject(i));
                mItemlist.add(item);
            }
            // An empty array makes this index -1, for which optJSONObject returns null, so lastid
            // keeps its old value; a missing array leaves both the list and the cursor untouched.
            last = array.optJSONObject(array.length() - 1);
            if (last != null) {
                lastid = last.optInt("id");
            }
        }
    }

    /**
     * Hides progress and list, then shows the error page; the message text is set only for
     * ERROR_NO_FAVOURITE, and any other code changes visibility alone.
     */
    final void showError(String message, int errorCode) {
        mProgress.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        switch (errorCode) {
        case ERROR_NO_FAVOURITE:
            mErrorBtn.setVisibility(View.GONE); 
            mErrorIcon.setImageResource(R.drawable.error_cry_icon);
            mErrorText.setText(message);
            break;
        case ERROR_NO_NETWORK:
            mErrorBtn.setText("重新加载");
            mErrorBtn.setVisibility(View.VISIBLE); 
            mErrorIcon.setImageResource(R.drawable.error_link_icon);
            // Each call sets a new retry listener, replacing the previous one.
            mErrorBtn.setOnClickListener(new RightRetryClickListener(this));
            break;
        }
    }

    @Override
    public ListItem[] getItems() {
        // Copies into a fresh array on each call; an empty list gives a zero-length array.
        ListItem[] arrays = new ListItem[mItemlist.size()];
        for (int i = 0; i < mItemlist.size(); i++) {
            arrays[i] = mItemlist.get(i);
        }
        return arrays;
    }

    @Override
    protected int getResourceId() {
        return R.layout.listllayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = super.onCreateView(inflater, container, savedInstanceState);
        mProgress = mRoot.findViewById(R.id.progressbar);
        mErrorText = (TextView) mRoot.findViewById(R.id.error_text);
        mErrorIcon = (ImageView) mRoot.findViewById(R.id.error_img);
        mErrorBtn = (TextView) mRoot.findViewById(R.id.error_btn);
        mErrorLayout = mRoot.findViewById(R.id.error_page);
        // At first only the progress bar is visible.
        mProgress.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        Log.d("right", " right onCreateView");
        // The cursor is reset so a recreated view loads from the start, not from where an earlier
        // view stopped.
        lastid = 0;
        loadData(lastid, MAX_COUNT);
        return mRoot;
    }

    @Override
    public void onDetach() {
        lastid = 0;
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DetailActivity.class);
        intent.putExtra("detail_type", 2);
        // The clicked item's JSON travels as merchantJson with detail type 2.
        String json = mItemlist.get(position).data.toString();
        Log.d("delicyitem", " leftFragment " + json);
        intent.putExtra("merchantJson", json);
        startActivity(intent); 
    }
    @Override
    public void onRefresh() {
        // Refresh reloads the first page of 30 starting from id 0.
        lastid = 0;
        loadData(lastid, MAX_COUNT);
    }
    @Override
    public void onLoadMore(View mFooterView) {
        // The next page starts at the cursor; for example, lastid 512 requests 30 items from start
        // id 512. The base class's load-more handling runs after the request is dispatched.
        loadData(lastid, MAX_COUNT);
        super.onLoadMore(mFooterView);
    }
}
