/*
 * Shows one merchant's details, with a bottom bar for the route, phone call, comments and like.
 * onCreateView takes the merchant JSON and the title from the arguments and calls loadData, which
 * parses that JSON into a MerchantModel, keeps its id in mMerchantId, and dispatches a
 * MerchantDetailRequest. The DetailLoadListener for that request is told whether this is the first
 * load. onClick routes the bar: position opens RoutePlanActivity with the stored coordinates,
 * phone opens a bottom sheet of numbers, comments opens CommentListFragment through
 * TerminalActivity, and like sends an AddFavouriteRequest when logged in. Paging and the scroll
 * callbacks are turned off or left empty.
 */
package com.melvovan.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.activity.RoutePlanActivity;
import com.rentevel.melvovan.activity.TerminalActivity;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.common.login.LoginManager;
import com.rentevel.melvovan.common.login.LoginPreferences;
import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.projtask.request.AddFavouriteRequest;
import com.rentevel.melvovan.common.projtask.request.MerchantDetailRequest;
import com.rentevel.melvovan.module.MerchantModel;
import com.rentevel.melvovan.module.api.AddFavouriteAPI;
import com.rentevel.melvovan.module.api.MerchantDetailAPI;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailFragment
  extends ListItemFragment
  implements View.OnClickListener
{
  /**
   * Message code handled in handleMessageImp; it opens the comment list just as the comment button
   * does.
   */
  public static final int SHOWADDCOMMENTLAYOUT = 1001;
  private View mBottom;
  TextView mCommentCountTV;
  private View mCommentCountLayout;
  double mLatitude;
  int mLikeCount;
  TextView mLikeCountTV;
  private View mLikeCountLayout;
  double mLongitude;
  /**
   * Rows for the list; loadData clears them before each fetch, and getItems copies them out.
   */
  ArrayList<ListItem> mItemlist = new ArrayList<>();
  private int mLastindex = 0;
  /**
   * While true, showBottom leaves the bar as it is.
   */
  private boolean mAnimating = false;
  /**
   * Set in loadData from the "id" field of the base JSON; it is used for the favourite request and
   * for the comment list.
   */
  private int mMerchantId;
  /**
   * Re-parsed from mBaseMerchantJSON on each loadData; showPhoneCall reads its telephone field.
   */
  private MerchantModel mMerchantModel;
  ProgressDialog mProgressDialog;
  private View mPhoneCall;
  String mPicUrl;
  private View mPosition;
  private String mTitle;
  
  /**
   * Logs an analytics event, shows the modal progress dialog, then sends the target with the
   * stored app token; DetailFavouriteListener gets the reply.
   */
  private void addFavourite(int targetType, int targetId)
  {
    MobclickAgent.onEvent(getActivity(), "A03-0009");
    showProgress();
    AddFavouriteAPI.Req req = new AddFavouriteAPI.Req();
    req.targetId = targetId;
    req.targetType = targetType;
    LoginManager.getInstance().getQqHelper();
    req.token = LoginPreferences.getAppToken(SeekApplication.getInstance());
    AddFavouriteRequest addFavouriteRequest = new AddFavouriteRequest(req);
    addFavouriteRequest.setConnectionListener(new DetailFavouriteListener(this));
    TaskScheduler.getInstance().dispatch(addFavouriteRequest);
  }
  
  private void hideBottom()
  {
    // The bar is set only when it is not already hidden.
    if (this.mBottom.getVisibility() != View.GONE) {
      this.mBottom.setVisibility(View.GONE);
    }
  }
  
  /**
   * Makes the bar visible unless it already is visible or mAnimating is set.
   */
  private void showBottom()
  {
    if ((this.mBottom.getVisibility() != View.VISIBLE) && (!this.mAnimating)) {
      this.mBottom.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Builds a bottom sheet with one row per entry of the comma-separated telephone field; two
   * numbers joined by a comma give two rows, each with a CallClickListener holding its own number.
   */
  private void showPhoneCall()
  {
    MobclickAgent.onEvent(getActivity(), "A03-0007");
    String[] phones = this.mMerchantModel.telephone.split(",");
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.popBottomDialog);
    ViewGroup dialogView = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.callphone_layout, null);
    LinearLayout container = (LinearLayout)dialogView.findViewById(R.id.container);
    // An empty telephone string still gives one row, because split returns a one-element array for
    // it.
    for (int i = 0; (phones != null) && (i < phones.length); i++)
    {
      View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.callphone_item, null);
      ((TextView)itemView.findViewById(R.id.phone_text)).setText("拨打电话 " + phones[i]);
      container.addView(itemView);
      String phone = phones[i];
      itemView.setOnClickListener(new CallClickListener(this, phone));
    }
    View cancelButton = dialogView.findViewById(R.id.cancle_btn);
    builder.setView(dialogView);
    Dialog dialog = builder.create();
    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
    // These make a full-width sheet at the bottom of the screen.
    attributes.gravity = Gravity.BOTTOM;
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialog.getWindow().setAttributes(attributes);
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
    // The cancel listener is attached after create because DismissClickListener needs the dialog
    // instance.
    cancelButton.setOnClickListener(new DismissClickListener(this, dialog));
  }
  
  /**
   * Same modal dialog as in CommentListFragment: neither back nor outside touches close it, so
   * only hideProgress ends it.
   */
  private void showProgress()
  {
    this.mProgressDialog = ProgressDialog.show(getActivity(), "", "请稍等");
    this.mProgressDialog.setCancelable(false);
    this.mProgressDialog.setCanceledOnTouchOutside(false);
  }
  
  /**
   * Opens CommentListFragment in TerminalActivity with target type 0, this merchant's id and the
   * title, under the keys CommentListFragment reads.
   */
  private void toCommentList()
  {
    MobclickAgent.onEvent(getActivity(), "A03-0008");
    Bundle bundle = new Bundle();
    bundle.putInt("targettype", 0);
    bundle.putString("title", this.mTitle);
    bundle.putInt("targetid", this.mMerchantId);
    TerminalActivity.launch(getActivity(), CommentListFragment.class, bundle);
  }
  
  private void toMap()
  {
    Intent intent = new Intent();
    // RoutePlanActivity reads the coordinates as floats under "lat" and "lon".
    intent.putExtra("lat", (float) this.mLatitude);
    intent.putExtra("lon", (float) this.mLongitude);
    intent.setClass(getActivity(), RoutePlanActivity.class);
    startActivity(intent);
  }
  
  /**
   * Merchant JSON passed in under "merchantJson"; each loadData parses it again, once with Gson
   * and once with JSONObject.
   */
  String mBaseMerchantJSON;
  int mCommentCount;
  String mDesc;
  /**
   * Returns early when no dialog has been shown or the fragment is detached; otherwise
   * HideProgressRunnable is posted to the UI thread.
   */
  final void hideProgress()
  {
    if ((this.mProgressDialog == null) || (getActivity() == null)) {
      return;
    }
    getActivity().runOnUiThread(new HideProgressRunnable(this));
  }
  
  /**
   * Clears the rows, re-parses the base JSON and dispatches a detail request for its id, passing
   * firstLoad to DetailLoadListener. If JSONObject cannot parse the text, the stack trace is
   * printed, no request is sent, and the list is left empty.
   */
  final void loadData(boolean firstLoad)
  {
    try
    {
      this.mItemlist.clear();
      this.mMerchantModel = new Gson().fromJson(this.mBaseMerchantJSON, MerchantModel.class);
      JSONObject merchantJson = new JSONObject(this.mBaseMerchantJSON);
      MerchantDetailAPI.Req req = new MerchantDetailAPI.Req();
      // optInt gives 0 when "id" is missing or not a number, so the request then carries merchant
      // id 0.
      req.merchantId = merchantJson.optInt("id");
      this.mMerchantId = req.merchantId;
      MerchantDetailRequest merchantDetailRequest = new MerchantDetailRequest(req);
      merchantDetailRequest.setConnectionListener(new DetailLoadListener(this, firstLoad));
      TaskScheduler.getInstance().dispatch(merchantDetailRequest);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  public String getDesc()
  {
    return this.mDesc;
  }
  
  public int getItemId()
  {
    return this.mMerchantId;
  }
  
  /**
   * Copies mItemlist into a new array on each call; an empty list gives a zero-length array.
   */
  @Override
  public ListItem[] getItems()
  {
    ListItem[] items = new ListItem[this.mItemlist.size()];
    int i = 0;
    while (i < items.length)
    {
      items[i] = this.mItemlist.get(i);
      i += 1;
    }
    return items;
  }
  
  public String getPicUrl()
  {
    return this.mPicUrl;
  }
  
  @Override
  protected int getResourceId()
  {
    return R.layout.detaillistllayout;
  }
  
  public String getTitle()
  {
    return this.mTitle;
  }
  
  @Override
  public void handleMessageImp(Message message)
  {
    // Messages other than SHOWADDCOMMENTLAYOUT are ignored.
    switch (message.what)
    {
    case SHOWADDCOMMENTLAYOUT: 
      toCommentList();
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.position: 
      toMap();
      break;
    case R.id.phonecall: 
      showPhoneCall();
      break;
    case R.id.comment_layout: 
      toCommentList();
      break;
    // Sends the favourite when logged in and otherwise starts login; either way the bar is shown
    // again and the details are reloaded with firstLoad false.
    case R.id.like_layout: 
      if (LoginManager.getInstance().isLoggedIn()) {
        addFavourite(0, this.mMerchantId);
      } else {
        startLogin();
      }
      showBottom();
      loadData(false);
      break;
    default: 
      break;
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Before the base class gives the list its adapter, whose view type count the list reads then.
    setMaxTypeSize(10);
    View view = super.onCreateView(inflater, container, savedInstanceState);
    this.mBottom = view.findViewById(R.id.bottomview);
    this.mPosition = view.findViewById(R.id.position);
    this.mPhoneCall = view.findViewById(R.id.phonecall);
    this.mCommentCountTV = ((TextView)view.findViewById(R.id.comments_count));
    this.mLikeCountTV = ((TextView)view.findViewById(R.id.likes_count));
    this.mCommentCountLayout = view.findViewById(R.id.comment_layout);
    this.mLikeCountLayout = view.findViewById(R.id.like_layout);
    // The arguments are required here, since getArgs() is dereferenced directly for "merchantJson"
    // and "title".
    this.mBaseMerchantJSON = ((String)getArgs().get("merchantJson"));
    this.mTitle = ((String)getArgs().get("title"));
    this.mPosition.setOnClickListener(this);
    this.mPhoneCall.setOnClickListener(this);
    this.mCommentCountLayout.setOnClickListener(this);
    this.mLikeCountLayout.setOnClickListener(this);
    // Clearing the load-more listener turns paging off, so the details come from the single detail
    // request.
    this.mListView.setLoadMoreListener(null);
    // The first fetch is flagged true for DetailLoadListener.
    loadData(true);
    return view;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
  
  /**
   * The paging and scroll hooks below are left empty, so neither load-more nor scrolling triggers
   * any work here.
   */
  @Override
  public void onLoadMore(View view) {}
  
  @Override
  public void onLoadMoreEnd(View view, int position) {}
  
  @Override
  public void onRefresh()
  {
    // Pull-to-refresh reloads the details with firstLoad false.
    loadData(false);
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
