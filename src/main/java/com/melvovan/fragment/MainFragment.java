/*
 * Drives the home screen: a location header showing city and road, four category tiles, a drawer
 * button, a login-gated list button and a recommendation tip at the bottom. onCreateView must run
 * first, since it finds every view and wires all click handlers to onClick, which starts the
 * matching activity for each tapped view. Location results come back as LOCATION messages to
 * handleMessage, which fills the header, stops the pull-to-refresh and reapplies the background.
 * Location, province, city and the background bitmap are read from the shared SeekApplication
 * instance at the moment they are needed, so whatever is stored there at click time is what gets
 * sent.
 */
package com.melvovan.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.activity.DelicacyListActivity;
import com.rentevel.melvovan.activity.DetailActivity;
import com.rentevel.melvovan.activity.MainActivity;
import com.rentevel.melvovan.activity.MutilyButtonDelicacyListActivity;
import com.rentevel.melvovan.activity.SelectedWheelActivtiy;
import com.rentevel.melvovan.base.BaseFragment;
import com.rentevel.melvovan.common.login.LoginManager;
import com.rentevel.melvovan.module.RecommendationModel;
import com.rentevel.melvovan.module.db.RecommendDBHandler;
import com.rentevel.melvovan.view.PullToRefreshView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message what code that handleMessage treats as a location result; the message's data bundle
     * is expected to carry city and road strings.
     */
    public static final int LOCATION = 1001;
    
    /**
     * get location
     */
    ProgressBar mProgress;

    /**
     * city
     */
    private TextView mCity;

    /**
     * road
     */
    private TextView mRoad;

    /**
     * showed to map
     */
    ImageView mCoordinates;

    /**
     * Root of the inflated layout; setFastBlur paints the shared bitmap onto it, so it must be set
     * before that runs.
     */
    View mRootView;

    /**
     * menu
     */
    private TextView mLeftBtn;

    /**
     * select
     */
    private TextView mRightBtn;

    /**
     * business
     */
    private View mBusiness;

    /**
     * lovers
     */
    private View mLovers;

    /**
     * family
     */
    private View mFamily;

    /**
     * friends
     */
    private View mFriends;

    /**
     * pull to refresh view
     */
    private PullToRefreshView mRefreshView;

    /**
     * arrow
     */
    private View mArrowup;

    /**
     * recommendation model
     */
    RecommendationModel mRecommendationModel;

    /**
     * Starts hidden in onCreateView; clicking it opens the detail screen for mRecommendationModel.
     */
    TextView mBottomTips;

    private ImageView mImageback;

    /**
     * Dispatches clicks by view id. Each branch starts another activity, and most log an analytics
     * event with MobclickAgent first; the four category tiles go through locationCheck before
     * anything is started.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
        case R.id.leftbtn:
            // The cast assumes the host activity is a MainActivity; any other host throws
            // ClassCastException here.
            MobclickAgent.onEvent(getActivity(), "A01-0001");
            ((MainActivity)getActivity()).openDrawer();
            break;
        case R.id.rightbtn:
            MobclickAgent.onEvent(getActivity(), "A01-0002");
            // Signed-out users get startLogin and the method returns, so the list screen opens
            // only for a logged-in user; the event above is logged either way.
            if (!LoginManager.getInstance().isLoggedIn()) {
                startLogin();
                return;
            }
            intent = new Intent();
            intent.setClass(getActivity(), MutilyButtonDelicacyListActivity.class);
            getActivity().startActivity(intent);

            break;
        // Road and city labels both open the location picker; only the road label records an
        // event.
        case R.id.locaiton_road:
            MobclickAgent.onEvent(getActivity(), "A01-0003");
            intent = new Intent();
            intent.setClass(getActivity(), SelectedWheelActivtiy.class);
            getActivity().startActivity(intent);
            break;
        case R.id.locaiton_city:
            intent = new Intent();
            intent.setClass(getActivity(), SelectedWheelActivtiy.class);
            getActivity().startActivity(intent);
            break;
        case R.id.business:
            // Business and lovers log their event only after locationCheck passes, while family
            // and friends log before it, so those two also count taps that end in the picker.
            if (locationCheck()) {
                MobclickAgent.onEvent(getActivity(), "A01-0005");
                intent = new Intent();
                // Each category sends its own keyword text and style number (business 1, lovers 2,
                // family 3, friends 4), plus province and city ids when those are set; a null
                // province or city leaves that extra out rather than sending a default.
                intent.putExtra("keyword", "商务");
                intent.putExtra("style", 1);
                if (SeekApplication.getInstance().province != null) {
                    intent.putExtra("provice", SeekApplication.getInstance().province.id);
                }
                if (SeekApplication.getInstance().city != null) {
                    intent.putExtra("city", SeekApplication.getInstance().city.id);
                }
                intent.setClass(getActivity(), DelicacyListActivity.class);
                getActivity().startActivity(intent);
            }
            break;
        case R.id.lovers:
            if (locationCheck()) {
                MobclickAgent.onEvent(getActivity(), "A01-0006");
                intent = new Intent();
                intent.putExtra("keyword", "情侣");
                intent.putExtra("style", 2);
                if (SeekApplication.getInstance().province != null) {
                    intent.putExtra("provice", SeekApplication.getInstance().province.id);
                }
                if (SeekApplication.getInstance().city != null) {
                    intent.putExtra("city", SeekApplication.getInstance().city.id);
                }
                intent.setClass(getActivity(), DelicacyListActivity.class);
                getActivity().startActivity(intent);
            }
            break;
        case R.id.family:
            MobclickAgent.onEvent(getActivity(), "A01-0007");
            if (locationCheck()) {
                intent = new Intent();
                intent.putExtra("keyword", "家庭");
                intent.putExtra("style", 3);
                if (SeekApplication.getInstance().province != null) {
                    intent.putExtra("provice", SeekApplication.getInstance().province.id);
                }
                if (SeekApplication.getInstance().city != null) {
                    intent.putExtra("city", SeekApplication.getInstance().city.id);
                }
                intent.setClass(getActivity(), DelicacyListActivity.class);
                getActivity().startActivity(intent);
            }
            break;
        case R.id.friends:
            MobclickAgent.onEvent(getActivity(), "A01-0008");
            if (locationCheck()) {
                intent = new Intent();
                intent.putExtra("keyword", "朋友");
                intent.putExtra("style", 4);
                if (SeekApplication.getInstance().province != null) {
                    intent.putExtra("provice", SeekApplication.getInstance().province.id);
                }
                if (SeekApplication.getInstance().city != null) {
                    intent.putExtra("city", SeekApplication.getInstance().city.id);
                }
                intent.setClass(getActivity(), DelicacyListActivity.class);
                getActivity().startActivity(intent);
            }
            break;
        case R.id.bottomtips:
            MobclickAgent.onEvent(getActivity(), "A01-0009");
            Intent detailIntent = new Intent();
            detailIntent.setClass(getActivity(), DetailActivity.class);
            // The whole model is serialized with Gson into recommendationJson and its title is
            // sent separately; mRecommendationModel is dereferenced here, so it must be non-null
            // whenever the tip can be clicked.
            detailIntent.putExtra("recommendationJson", new Gson().toJson(mRecommendationModel));
            detailIntent.putExtra("detail_type", 2);
            detailIntent.putExtra("title",
                    mRecommendationModel.title);
            getActivity().startActivity(detailIntent);
            break;
        }
    }

    /**
     * Opens the location picker when no usable location is set.
     * 
     * @return true if a usable location is set
     */
    private boolean locationCheck() {
        boolean isSuccess = true;
        // Fails when the stored latitude is 0, or when a city is set but its id is 0; a null city
        // alone does not fail. For example, latitude 0 opens the picker and returns false, while
        // latitude 31.2 with a null city returns true and opens nothing.
        if ((SeekApplication.getInstance().latitude == 0
                && SeekApplication.getInstance().latitude == 0) ||
                (SeekApplication.getInstance().city != null &&
                SeekApplication.getInstance().city.id == 0)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SelectedWheelActivtiy.class);
            startActivity(intent);
            isSuccess = false;
        }
        return isSuccess;
    }

    @Override
    public void handleMessage(Message msg) {
        // Base handling runs first; only LOCATION is acted on here, and other codes pass through
        // untouched.
        super.handleMessage(msg);
        switch (msg.what) {
        case LOCATION:
            Bundle bundle = msg.getData();
            // Both strings go straight to the labels; a missing key makes getString return null.
            String city = bundle.getString("city");
            String road = bundle.getString("road");
            mCity.setText(city);
            mRoad.setText(road);
            // Ends any pull-to-refresh spinner and swaps the progress bar for the coordinates
            // icon, then reapplies the background from the shared bitmap as it stands now.
            mRefreshView.setRefreshing(false);
            mProgress.setVisibility(View.GONE);
            mCoordinates.setVisibility(View.VISIBLE);
            setFastBlur();
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.mainfragmentlayout, null);
        mLeftBtn = (TextView) mRootView.findViewById(R.id.leftbtn);
        mRightBtn = (TextView) mRootView.findViewById(R.id.rightbtn);
        mBusiness = mRootView.findViewById(R.id.business);
        mLovers = mRootView.findViewById(R.id.lovers);
        mFamily = mRootView.findViewById(R.id.family);
        mFriends = mRootView.findViewById(R.id.friends);
        mArrowup = mRootView.findViewById(R.id.arrow_up);
        mCoordinates = (ImageView) mRootView.findViewById(R.id.coordinates);
        mProgress = (ProgressBar) mRootView.findViewById(R.id.loadinglocation);
        mRefreshView = (PullToRefreshView) mRootView.findViewById(R.id.refreshview);
        // Pull-to-refresh events go to a MainRefreshListener that holds this fragment.
        mRefreshView.setOnRefreshListener(new MainRefreshListener(this));
        mRefreshView.setRefreshType(1);
        mBottomTips = (TextView)mRootView.findViewById(R.id.bottomtips);
        mArrowup.setOnClickListener(this);
        mBottomTips.setOnClickListener(this);
        // The tip stays hidden after creation; nothing in this method makes it visible.
        mBottomTips.setVisibility(View.GONE);
        mBusiness.setOnClickListener(this);
        mLovers.setOnClickListener(this);
        mFamily.setOnClickListener(this);
        mFriends.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mCity = (TextView) mRootView.findViewById(R.id.locaiton_city);
        mRoad = (TextView) mRootView.findViewById(R.id.locaiton_road);
        mCity.setOnClickListener(this);
        mRoad.setOnClickListener(this);
        mImageback = (ImageView)mRootView.findViewById(R.id.imageback);
        // The background is applied once here, before any location message arrives.
        setFastBlur();
        // Recommendations are requested last, after every view has been found, and delivered to a
        // MainRecommendCallback that holds this fragment.
        RecommendDBHandler.getInstance(getActivity()).getRecommendationList(new MainRecommendCallback(this));
        return mRootView;
    }
  
    /**
     * Does nothing when the shared bitmap is null, leaving the current background; otherwise wraps
     * it in a BitmapDrawable as the root view's background, so it must only be called after
     * onCreateView has set mRootView.
     */
    public void setFastBlur() {
        if (SeekApplication.getInstance().bitmap != null) {
            mRootView.setBackgroundDrawable(new BitmapDrawable(SeekApplication.getInstance().bitmap));
        }
    }
}
