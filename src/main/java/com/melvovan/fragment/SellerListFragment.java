/*
 * Shows a paged list of merchants filtered by province, city, style, district, landmark and
 * speciality, with a bottom popup for choosing filters. firstloadData runs once from onCreateView
 * and reports to SellerDataCallback. loadData serves refresh and load-more and reports to
 * SellerPageCallback, and both send a MerchantListByPropertiesRequest through TaskScheduler.
 * parseJson appends SellerFragment rows to mItemlist and updates hasNextPage and lastid, and
 * getItems hands those rows to the ListItemFragment base as an array. The popup's two lists are
 * backed by mLeftList and mRightList, and mCurrentSelect records which filter filled them.
 */
package com.melvovan.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.projtask.request.MerchantListByPropertiesRequest;
import com.rentevel.melvovan.fragment.detail.SellerFragment;
import com.rentevel.melvovan.module.api.ConfigAPI;
import com.rentevel.melvovan.module.api.MerchantListByPropertiesAPI;
import com.rentevel.melvovan.module.db.LandConfigDBHandler;
import com.rentevel.melvovan.module.db.RecommendDBHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellerListFragment extends ListItemFragment implements View.OnClickListener {
    private static final String tag = "seller";
    /**
     * Page size for every request; parseJson treats a page shorter than this as the last one.
     */
    private static final int MAX_COUNT = 10;
    /**
     * Error kinds for showError: -1 picks the link icon and -2 the crying icon; any other value
     * keeps the current icon.
     */
    private static final int ERROR_NO_NETWORK = -1;
    private static final int ERROR_NO_DATA = -2;
    /**
     * Set from the "city" argument in initData; it also selects which districts mDistrictList
     * holds.
     */
    private int cityId = 0;
    int speciality;
    /**
     * Filter ids sent with each request. initData seeds them from the arguments, and a click on
     * the position header sets distractid to the first district.
     */
    int style = 0, distractid = 0, landmarkid = 0;
    /**
     * Which filter last filled the popup: 0 position, 1 style, 2 other.
     */
    int mCurrentSelect = 0;
    /**
     * One choice in a popup list: the label shown and the id it stands for.
     */
    public final class OptionItem {
        String name;
        int id;
        public OptionItem(String name, int id) {
            this.name = name;
            this.id = id;
        }
        public OptionItem() {
        }
    }
    /**
     * Header row; while it is null or the list is empty, parseJson asks for a recommendation
     * header.
     */
    ListItem mTopItem;
    /**
     * Sent as startPageNo; it starts at 1 and onRefresh resets it to 1.
     */
    int mCurrentPage = 1;
    /**
     * Cleared by parseJson on a short page; onLoadMore returns at once while it is false.
     */
    boolean hasNextPage = true;
    /**
     * Rows of the popup's left list; onClick rebuilds or replaces it for each header click.
     */
    ArrayList<OptionItem> mLeftList = new ArrayList<OptionItem>();
    /**
     * Landmark rows for the right list; each position click replaces it with a new list.
     */
    ArrayList<OptionItem> mRightList = new ArrayList<OptionItem>();

    private BaseAdapter mLeftAdapter = new SellerLeftAdapter(this);
    BaseAdapter mRightAdapter = new SellerRightAdapter(this);
    ArrayList<ListItem> mItemlist = new ArrayList<ListItem>();

    /**
     * Districts of cityId, loaded in initData; it may be null.
     */
    List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District> mDistrictList;

    /**
     * Static, so every instance shares them; initData clears and refills both each time a view is
     * created.
     */
    static ArrayList<OptionItem> mStyleList = new ArrayList<OptionItem>();
    static ArrayList<OptionItem> mOtherList = new ArrayList<OptionItem>();
    private PopupWindow mPopUpwindow;
    ListView mRightListView;
    private View mPopLayout;
    private View dividerline;
    ListView mLeftListview;
    private int proviceid;
    private TextView mErrorBtn;
    private ImageView mErrorIcon;
    private TextView mErrorText;

    private View mPositionlayout, mStyleLayout, mOtherLayout;
    TextView mPostext, mStyleText, mOtherText;

    View mProgress, mErrorLayout;

    @Override
    protected int getResourceId() {
        return R.layout.delicacylistllayout;
    }

    /**
     * Sends the first request with the current filters and attaches SellerDataCallback with the
     * start value. Apart from that callback it builds the same request as loadData.
     */
    final void firstloadData(int start,int count) {
        Log.d(tag, "loaddata " + start);
        MerchantListByPropertiesAPI.Req req = new MerchantListByPropertiesAPI.Req();
        req.provinceId = proviceid;
        req.cityId = cityId;
        req.type = style;
        req.districtId = distractid;
        req.landmarkId = landmarkid;
        req.speciality = speciality;
        // The position is the one stored on the application when the request is built.
        req.latitude = SeekApplication.getInstance().latitude;
        req.longitude = SeekApplication.getInstance().longitude;
        req.startPageNo = start;
        req.count = count;

        MerchantListByPropertiesRequest task = new MerchantListByPropertiesRequest(req);
        task.setConnectionListener(new SellerDataCallback(this,start));
        TaskScheduler.getInstance().dispatch(task);
    }
    /**
     * Requests page start with count items and reports to SellerPageCallback. Refresh and load-more
     * use it.
     */
    final void loadData(int start,int count) {
        Log.d(tag, "loaddata " + start);
        MerchantListByPropertiesAPI.Req req = new MerchantListByPropertiesAPI.Req();
        req.cityId = cityId;
        req.type = style;
        req.districtId = distractid;
        req.landmarkId = landmarkid;
        req.provinceId = proviceid;
        req.speciality = speciality;
        req.latitude = SeekApplication.getInstance().latitude;
        req.longitude = SeekApplication.getInstance().longitude;
        // startPageNo is a page number here; callers start at 1.
        req.startPageNo = start;
        req.count = count;

        MerchantListByPropertiesRequest task = new MerchantListByPropertiesRequest(req);
        task.setConnectionListener(new SellerPageCallback(this,start));
        TaskScheduler.getInstance().dispatch(task);
    }
    
    /**
     * Appends one SellerFragment per object in the reply's "merchants" array, updates the paging
     * state and lastid, and may request a header; a reply without that array adds nothing and
     * leaves hasNextPage unchanged.
     */
    final void parseJson(JSONObject json) {
        // Computed before rows are added, so a list that was empty when this reply arrived still
        // gets a header.
        boolean needsHeader = mTopItem == null || mItemlist.size() == 0;
        JSONArray array = json.optJSONArray("merchants");
        if (array != null) {
            // Each page decides: a short page, for example 7 of 10, means there is no next page. An
            // empty array also stops paging; a full one (after a filter or refresh) allows it again.
            hasNextPage = true;
            if (array.length() < MAX_COUNT ) {
                hasNextPage = false;
            }
            for (int i = 0; i < array.length(); i++) {
                ListItem item = new SellerFragment(getActivity(),array.optJSONObject(i));
                mItemlist.add(item);
            }
            // For an empty array the index is -1, optJSONObject returns null and lastid is kept; a
            // merchant without an id sets lastid to 0.
            JSONObject lastObj = array.optJSONObject(array.length() - 1);
            if (lastObj != null)
                lastid = lastObj.optInt("id");
        }
        // Asked for once the rows are in: the main thread inserts the header into the same list.
        if (needsHeader) {
            RecommendDBHandler.getInstance(SeekApplication.getInstance()).getmRecommendationListByTypeId(style, new RecommendationCallback(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // super.onCreateView supplies the root view and the inherited mListView used below.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mPositionlayout = v.findViewById(R.id.position_layout);
        mStyleLayout = v.findViewById(R.id.style_layout);
        mOtherLayout = v.findViewById(R.id.other_layout);
        mPositionlayout.setOnClickListener(this);
        mStyleLayout.setOnClickListener(this);
        mOtherLayout.setOnClickListener(this);
        dividerline = v.findViewById(R.id.dividerline);

        mPostext = (TextView) v.findViewById(R.id.position);
        mStyleText = (TextView) v.findViewById(R.id.style);
        mOtherText = (TextView) v.findViewById(R.id.other);

        // Inflated without a parent, so the popup size comes from the PopupWindow parameters.
        mPopLayout = inflater.inflate(R.layout.bottom_select_list, null);
        // true makes the popup focusable.
        mPopUpwindow = new PopupWindow(mPopLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopUpwindow.setTouchable(true);
        // A non-null background is what lets a touch outside close the popup on older platform
        // versions.
        mPopUpwindow.setBackgroundDrawable(new BitmapDrawable());

        mLeftListview = (ListView) mPopLayout.findViewById(R.id.leftlistview);
        mRightListView = (ListView) mPopLayout.findViewById(R.id.rightlistview);
        mLeftListview.setAdapter(mLeftAdapter);
        mRightListView.setAdapter(mRightAdapter);
        mLeftListview.setSelection(0);

        mProgress = v.findViewById(R.id.progressbar);
        mErrorText = (TextView) v.findViewById(R.id.error_text);
        mErrorIcon = (ImageView) v.findViewById(R.id.error_img);
        mErrorBtn = (TextView) v.findViewById(R.id.error_btn);
        mErrorLayout = v.findViewById(R.id.error_page);
        mProgress.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mListView.setLoadMoreListener(this);

        setMaxTypeSize(3);
        // Must run before the labels are set: it loads mDistrictList and fills the static option
        // lists read just below.
        initData();
        if (mDistrictList != null && mDistrictList.size() > 0) {
            mPostext.setText(mDistrictList.get(0).name);
        }
        // initData always adds four entries to each static list, so index 0 exists.
        mStyleText.setText(mStyleList.get(0).name);
        mOtherText.setText(mOtherList.get(0).name);

        mLeftListview.setOnItemClickListener(new SellerItemClickListener(this));
        mRightListView.setOnItemClickListener(new SellerRightClickListener(this));

        // The first load asks for page 1 with MAX_COUNT rows.
        firstloadData(mCurrentPage,MAX_COUNT);
        return v;
    }
    /**
     * When arguments exist, each of the five keys must hold an Integer; a missing key unboxes null
     * and throws. Without arguments cityId stays 0 for the district lookup.
     */
    void initData() {
        if (getArgs() != null) {
            proviceid = (Integer) getArgs().get("provice");
            cityId = (Integer) getArgs().get("city");
            style = (Integer) getArgs().get("style");
            distractid = (Integer) getArgs().get("distract");
            landmarkid = (Integer) getArgs().get("landmark");
        }
        mDistrictList = LandConfigDBHandler.getInstance(SeekApplication.getInstance())
                .getDistrictListById(cityId);

        mStyleList.clear();
        mStyleList.add(new OptionItem("商务", 1));
        mStyleList.add(new OptionItem("情侣", 2));
        mStyleList.add(new OptionItem("家庭", 3));
        mStyleList.add(new OptionItem("朋友", 4));

        mOtherList.clear();
        mOtherList.add(new OptionItem("  不限  ", 0));
        mOtherList.add(new OptionItem("口味优先", 1));
        mOtherList.add(new OptionItem("环境优先", 2));
        mOtherList.add(new OptionItem("文化优先", 3));
    }

    @Override
    public ListItem[] getItems() {
        ListItem[] cs = new ListItem[mItemlist.size()];
        for (int i = 0; i < mItemlist.size(); i++)
            cs[i] = mItemlist.get(i);
        return cs;
    }
    
    @Override
    public void onClick(View v) {
       
        // Clearing only affects the current left list; the style and other branches then replace
        // it with a copy, so the static lists stay intact.
        mLeftList.clear();
        switch (v.getId()) {
            case R.id.position_layout:
                MobclickAgent.onEvent(getActivity(), "A02-0001");
                mCurrentSelect = 0;
                // Null districts are skipped, so the left list can be shorter than mDistrictList.
                for(int i=0;mDistrictList!=null && i<mDistrictList.size();i++) {
                    OptionItem item  = new OptionItem();
                    ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District dis = mDistrictList.get(i);
                    if(dis != null) {
                        item.name = dis.name;
                        item.id = dis.id;
                        mLeftList.add(item);
                    }
                }
                mLeftAdapter.notifyDataSetChanged();
                if(mLeftListview.getVisibility()!=View.VISIBLE) {
                    mLeftListview.setVisibility(View.VISIBLE);
                    mRightListView.setVisibility(View.GONE);
                }
                // The first district becomes the selection, and its landmarks fill the right list.
                // With no district the selection stays as it was.
                if (mLeftList.size() > 0)
                    distractid = mLeftList.get(0).id;
                mRightList = new ArrayList<OptionItem>();

                List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark> landlist 
                    = LandConfigDBHandler.getInstance(SeekApplication.getInstance()).getLandmarkListById(distractid);
                for (int i = 0; landlist != null && i < landlist.size(); i++) {
                    ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark landmark = landlist.get(i);
                    OptionItem item = new OptionItem(landmark.name, landmark.id);
                    mRightList.add(item);
                }
                mRightAdapter.notifyDataSetChanged();
                mRightListView.setVisibility(View.VISIBLE);
                break;
            case R.id.style_layout:
                MobclickAgent.onEvent(getActivity(), "A02-0002");
                // clone gives a shallow copy: the OptionItem objects are shared with mStyleList.
                mLeftList = (ArrayList<OptionItem>) mStyleList.clone();
                mCurrentSelect = 1;
                mLeftAdapter.notifyDataSetChanged();
                // Only the position filter uses the right list.
                mRightListView.setVisibility(View.GONE);
                if(mLeftListview.getVisibility()!=View.VISIBLE) {
                    mLeftListview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.other_layout:
                MobclickAgent.onEvent(getActivity(), "A02-0003");
                mLeftList = (ArrayList<OptionItem>) mOtherList.clone();
                mCurrentSelect = 2;
                mLeftAdapter.notifyDataSetChanged();
                mRightListView.setVisibility(View.GONE);
                if(mLeftListview.getVisibility()!=View.VISIBLE) {
                    mLeftListview.setVisibility(View.VISIBLE);
                }
                break;

        }
        showBottomList();
        mOtherLayout.setSelected(false);
        mStyleLayout.setSelected(false);
        mPositionlayout.setSelected(false);
        v.setSelected(true);

    }
    private void showBottomList() {
        // Anchored at the bottom of the window holding dividerline and raised by the
        // bottom_list_select_padding dimension, truncated to whole pixels.
        mPopUpwindow.setTouchable(true);
        mPopUpwindow.showAtLocation(dividerline, Gravity.BOTTOM, 0,
                (int) getResources().getDimension(R.dimen.bottom_list_select_padding));
        mPopLayout.setVisibility(View.VISIBLE);

    }

    final void hideBottomList() {
        // Undoes showBottomList: closes the popup and hides its layout.
        mPopUpwindow.dismiss();
        mPopLayout.setVisibility(View.GONE);
    }
    @Override
    public void onRefresh() {
        Log.d(tag, "onRefresh ");
        lastid = 0;
        mCurrentPage = 1;
        loadData(mCurrentPage,MAX_COUNT);
    }
    @Override
    public void onLoadMore(View v) {
        Log.d("tag", "onLOadMore ");
        if (!hasNextPage)
            return;
        loadData(mCurrentPage,MAX_COUNT);
        super.onLoadMore(v);
    }

    /**
     * Id of the last merchant parsed; 0 after a refresh.
     */
    int lastid = 0;

    /**
     * Replaces the progress bar and list with the error page, sets its text and retry label and
     * picks the icon by errorType. Each call attaches a new SellerRetryClickListener.
     */
    final void showError(String text, int errorType) {
        mProgress.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorText.setText(text);
        mErrorBtn.setText("重新加载");
        switch (errorType) {
            case ERROR_NO_DATA:
                mErrorIcon.setImageResource(R.drawable.error_cry_icon);
                break;
            case ERROR_NO_NETWORK:
                mErrorIcon.setImageResource(R.drawable.error_link_icon);
                break;
            default:
                break;
        }
        mErrorBtn.setOnClickListener(new SellerRetryClickListener(this));
    }
}
