/*
 * Shows the comments for one target, whose type and id come from the fragment arguments, and lets
 * the user post a new one. onCreateView binds the views, reads the arguments and asks for the
 * first page. onRefresh, onLoadMore and the send button each call loadData, which dispatches a
 * CommentsListRequest through TaskScheduler with a CommentListCallback that is also given the
 * start id. Posting goes through addComment, which dispatches an AddCommentRequest with an
 * AddCommentCallback, while a modal progress dialog stays up until hideProgress is called. The
 * list adapter reads mItemlist through getItems, and showError swaps the list for an error page.
 */
package com.melvovan.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.common.login.LoginManager;
import com.rentevel.melvovan.common.login.LoginPreferences;
import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.projtask.request.AddCommentRequest;
import com.rentevel.melvovan.common.projtask.request.CommentsListRequest;
import com.rentevel.melvovan.module.api.AddCommentAPI;
import com.rentevel.melvovan.module.api.CommentsListAPI;

import java.util.ArrayList;

public class CommentListFragment
  extends ListItemFragment
  implements View.OnClickListener
{
  /**
   * Error kinds passed as errorType to showError; their values match the cases of its switch.
   */
  private static final int ERROR_NO_COMMENT = -1;
  private static final int ERROR_NO_NETWORK = -2;
  /**
   * Page size; every loadData call in this class passes the literal 30, which equals it.
   */
  private static final int MAXCOUNT = 30;
  /**
   * Argument keys; onCreateView reads the same names as literals, and DetailFragment.toCommentList
   * writes them.
   */
  public static final String TARGETID = "targetid";
  public static final String TARGETTYPE = "targettype";
  private EditText mCommentEdit;
  private View mCommentLayout;
  private TextView mErrorBtn;
  private ImageView mErrorIcon;
  View mErrorLayout;
  private TextView mErrorText;
  /**
   * Rows for the list; getItems copies these into a fresh array on each call.
   */
  ArrayList<ListItem> mItemlist = new ArrayList<>();
  View mProgress;
  ProgressDialog mProgressDialog;
  private View mRoot;
  private TextView mSend;
  private String mTitle;
  /**
   * Target id and type are sent with both the list and the add requests; they stay 0 when the
   * fragment has no arguments.
   */
  private int mTargetid = 0;
  private int mType = 0;
  /**
   * Start id that onLoadMore passes for the next page; it begins at 0, the same start id a first
   * page or a refresh uses.
   */
  int lastid = 0;
  
  /**
   * Builds an AddCommentAPI.Req from the text and the current target, adds the app token from
   * LoginPreferences, and dispatches it with AddCommentCallback as the listener.
   */
  private void addComment(String content)
  {
    // An empty comment is rejected here with a short toast, and nothing is dispatched.
    if (TextUtils.isEmpty(content))
    {
      Toast.makeText(SeekApplication.getInstance(), "评论不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    AddCommentAPI.Req req = new AddCommentAPI.Req();
    req.content = content;
    req.targetId = this.mTargetid;
    req.targetType = this.mType;
    LoginManager.getInstance().getQqHelper();
    req.token = LoginPreferences.getAppToken(SeekApplication.getInstance());
    AddCommentRequest request = new AddCommentRequest(req);
    request.setConnectionListener(new AddCommentCallback(this));
    TaskScheduler.getInstance().dispatch(request);
  }
  
  /**
   * Hides the soft keyboard for the comment box's window, but only when the input method manager
   * reports itself active; "input_method" is the input method service name.
   */
  private void hideInputMethod()
  {
    InputMethodManager inputMethodManager = (InputMethodManager)this.mCommentEdit.getContext().getSystemService("input_method");
    if (inputMethodManager.isActive()) {
      inputMethodManager.hideSoftInputFromWindow(this.mCommentEdit.getApplicationWindowToken(), 0);
    }
  }
  
  /**
   * The dialog can be closed neither by back nor by touches outside it, so it stays until
   * hideProgress runs.
   */
  private void showProgress()
  {
    this.mProgressDialog = ProgressDialog.show(getActivity(), "", "请稍等");
    this.mProgressDialog.setCancelable(false);
    this.mProgressDialog.setCanceledOnTouchOutside(false);
  }
  
  /**
   * Hands the dismissal to ProgressDismissTask on the UI thread; it returns early if showProgress
   * has never run or getActivity() is null because the fragment is detached.
   */
  final void hideProgress()
  {
    if ((this.mProgressDialog == null) || (getActivity() == null)) {
      return;
    }
    getActivity().runOnUiThread(new ProgressDismissTask(this));
  }
  
  /**
   * Requests count comments for the current target starting at startId, where 0 asks for the first
   * page; the callback is built with the same startId.
   */
  final void loadData(int startId, int count)
  {
    CommentsListAPI.Req req = new CommentsListAPI.Req();
    req.targetType = this.mType;
    req.startId = startId;
    req.targetId = this.mTargetid;
    req.count = count;
    CommentsListRequest commentsListRequest = new CommentsListRequest(req);
    commentsListRequest.setConnectionListener(new CommentListCallback(this, startId));
    TaskScheduler.getInstance().dispatch(commentsListRequest);
  }
  
  final void showError(String message, int errorType)
  {
    Log.d("list", "showError  " + message);
    // The spinner and list are hidden, and the error page is shown.
    this.mProgress.setVisibility(View.GONE);
    this.mListView.setVisibility(View.GONE);
    this.mErrorLayout.setVisibility(View.VISIBLE);
    this.mErrorText.setText(message);
    // errorType picks the icon and the button state shown with the message.
    switch (errorType)
    {
    // ERROR_NO_NETWORK: a visible reload button whose click goes to CommentRetryClickListener.
    case -2: 
      this.mErrorBtn.setText("重新加载");
      this.mErrorBtn.setVisibility(View.VISIBLE);
      this.mErrorIcon.setImageResource(R.drawable.error_link_icon);
      this.mErrorBtn.setOnClickListener(new CommentRetryClickListener(this));
      break;
    // ERROR_NO_COMMENT: the button text is set, but the button is hidden, leaving only the icon
    // and the message.
    case -1: 
      this.mErrorBtn.setText("发表评论");
      this.mErrorBtn.setVisibility(View.GONE);
      this.mErrorIcon.setImageResource(R.drawable.error_smile_icon);
      break;
    // Any other type changes only the visibility and the text, keeping the icon and button state
    // the page already had.
    default: 
      break;
    }
  }
  
  /**
   * Copies mItemlist into a new array on each call, so an empty list gives a zero-length array.
   */
  @Override
  public ListItem[] getItems()
  {
    ListItem[] items = new ListItem[this.mItemlist.size()];
    int i = 0;
    while (i < this.mItemlist.size())
    {
      items[i] = this.mItemlist.get(i);
      i += 1;
    }
    return items;
  }
  
  @Override
  protected int getResourceId()
  {
    return R.layout.commentlistlayout;
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.send: 
      // The text is read and the box cleared before addComment runs, so the box is empty again
      // whatever becomes of the request.
      String content = this.mCommentEdit.getText().toString();
      this.mCommentEdit.setText("");
      addComment(content);
      // The first page is asked for again right after the post is dispatched; both requests go
      // through TaskScheduler.
      loadData(0, 30);
      hideInputMethod();
      // The modal dialog blocks further taps until hideProgress is called.
      showProgress();
      break;
    default: 
      break;
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The base class inflates the layout named by getResourceId; every view below is looked up in
    // that root, and the inherited mListView is used after this call.
    this.mRoot = super.onCreateView(inflater, container, savedInstanceState);
    this.mProgress = this.mRoot.findViewById(R.id.progressbar);
    this.mErrorText = ((TextView)this.mRoot.findViewById(R.id.error_text));
    this.mErrorIcon = ((ImageView)this.mRoot.findViewById(R.id.error_img));
    this.mErrorBtn = ((TextView)this.mRoot.findViewById(R.id.error_btn));
    this.mErrorLayout = this.mRoot.findViewById(R.id.error_page);
    this.mSend = ((TextView)this.mRoot.findViewById(R.id.send));
    this.mCommentEdit = ((EditText)this.mRoot.findViewById(R.id.comment_edit));
    this.mCommentLayout = this.mRoot.findViewById(R.id.commentlayout);
    this.mSend.setOnClickListener(this);
    // The spinner starts visible, with the list and the error page hidden, until a load result or
    // showError changes them.
    this.mProgress.setVisibility(View.VISIBLE);
    this.mListView.setVisibility(View.GONE);
    this.mErrorLayout.setVisibility(View.GONE);
    // Both ids are unboxed from Integer, so arguments, when present, must hold both keys; without
    // arguments the type and id stay 0.
    if (getArgs() != null)
    {
      this.mType = (Integer)getArgs().get("targettype");
      this.mTargetid = (Integer)getArgs().get("targetid");
      this.mTitle = ((String)getArgs().get("title"));
    }
    Log.d("list", "Commentlist onCreateView  type  " + this.mType + "  Id " + this.mTargetid);
    // The first page is requested as soon as the view exists.
    loadData(0, 30);
    return this.mRoot;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
  
  @Override
  public void onLoadMore(View view)
  {
    // After the base class handles the event, the next page of 30 is requested from lastid.
    super.onLoadMore(view);
    loadData(this.lastid, 30);
  }
  
  @Override
  public void onRefresh()
  {
    // Reloads from start id 0 and stops the pull-to-refresh spinner at once, without waiting for
    // the reply.
    loadData(0, 30);
    this.mPullToRefreshView.setRefreshing(false);
  }
}
