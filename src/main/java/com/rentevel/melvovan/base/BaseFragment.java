/*
 * Base fragment that reports itself to Umeng analytics as a page from onResume to onPause. It also
 * carries a map of named arguments and offers a spinner progress dialog and a login launcher.
 * SlideDrawActivity sets its arguments and passes tagged messages to handleMessage.
 */
package com.rentevel.melvovan.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.activity.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BaseFragment extends Fragment {
    private ProgressDialog mProgressDialog;
    private String mFragmentName;
    private HashMap mArgs = new HashMap();

    public void addArg(String argName, Object arg) {
        mArgs.put(argName, arg);
    }

    public HashMap getArgs() {
        return mArgs;
    }

    public String getFragmentName() {
        // The page name falls back to the class name, so onPageStart and onPageEnd match unless
        // setFragmentName changes it between them.
        return mFragmentName != null ? mFragmentName : this.getClass().getName();
    }

    public void handleMessage(Message msg) {
    }

    protected void hideProgressDialog() {
        // Only the most recent dialog is dismissed, since showProgressDialog overwrites the
        // reference on each call; the field is not cleared.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getFragmentName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getFragmentName());
    }

    public void setArgs(HashMap args) {
        // The map is replaced outright; SlideDrawActivity passes FragmentEntry.args, which stays
        // null unless set, and getArgs then returns null.
        mArgs = args;
    }

    public void setFragmentName(String fragmentName) {
        this.mFragmentName = fragmentName;
    }

    public void setcover(ImageView imageview, String url) {

    }

    public BaseFragment() {
        super();
        Log.d("fragment", "fragmentName " + this.getClass().getName());
    }

    protected void showProgressDialog() {
        // The fragment must be attached, because getActivity supplies the context.
        mProgressDialog = new ProgressDialog(this.getActivity());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIcon(R.drawable.loading);
        mProgressDialog.show();
    }

    public void startLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        this.startActivity(intent);
    }
}
