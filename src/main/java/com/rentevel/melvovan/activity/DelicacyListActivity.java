package com.rentevel.melvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.BaseActivity;
import com.rentevel.melvovan.base.BaseFragment;
import com.melvovan.fragment.SellerListFragment;

import java.util.List;

/**
 * Shows a seller list filtered by the location and style extras of the starting intent, with a
 * title chosen by style.
 */
public class DelicacyListActivity extends BaseActivity {

	private BaseFragment fragment;
	private TextView titleView;
	private String titleText;
	private android.support.v4.app.FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved fragments are restored: the intent builds the list again below, and a restored
		// one would lack the arguments it was given.
		super.onCreate(null);
		fragmentManager = getSupportFragmentManager();
		setContentView(R.layout.delicacylistlayout);
		findViewById(R.id.back).setOnClickListener(
				new DelicacyFinishListener(this));

		titleView = (TextView) findViewById(R.id.title_text);
		// Passes the style extra, not a resource id, to the setTitle override below.
		setTitle(getIntent().getIntExtra("style", 0));

		fragment = new SellerListFragment();
		Intent data = getIntent();
		// Each extra is passed on under the same key, and a missing extra becomes 0.
		if (data != null) {
			fragment.addArg("city", data.getIntExtra("city", 0));
			fragment.addArg("distract", data.getIntExtra("distract", 0));
			fragment.addArg("landmark", data.getIntExtra("landmark", 0));
			fragment.addArg("style", data.getIntExtra("style", 0));
			fragment.addArg("provice", data.getIntExtra("provice", 0));
		}
		BaseFragment tobeShownFragment = fragment;
		List<Fragment> fragments = fragmentManager.getFragments();
		// Which transaction call runs depends on whether the manager already holds fragments;
		// none are restored after a recreation.
		if (fragments != null && fragments.size() > 0) {
			fragmentManager.beginTransaction().replace(R.id.content, tobeShownFragment).commit();
		} else {
			fragmentManager.beginTransaction().add(R.id.content, tobeShownFragment).commit();
		}
	}

	/**
	 * Overrides Activity.setTitle(int), so a caller passing a string resource id gets this style
	 * mapping instead. Styles outside 1 to 4 keep the previous titleText, which is null on the
	 * first call.
	 */
	@Override
	public void setTitle(int style) {
		switch (style) {
		case 1:
			titleText = "商务";
			break;
		case 2:
			titleText = "情侣";
			break;
		case 3:
			titleText = "家庭";
			break;
		case 4:
			titleText = "朋友";
			break;
		}
		titleView.setText(titleText);
	}
}
