/*
 * Two-tab list screen: both tab fragments are added to one container once, and switching tabs
 * hides both and shows the chosen one, so neither is destroyed while hidden. The static
 * switchFragment lets the tab listeners reach the private showFragment.
 */
package com.rentevel.melvovan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.BaseActivity;
import com.rentevel.melvovan.base.BaseFragment;
import com.melvovan.fragment.LeftDelicyListFragment;
import com.melvovan.fragment.RightDelicyListFragment;

public class MutilyButtonDelicacyListActivity extends BaseActivity {

	BaseFragment leftFragment, rightFragment;
	TextView leftTab, rightTab;
	private android.support.v4.app.FragmentManager fragmentManager;

	static void switchFragment(MutilyButtonDelicacyListActivity activity,
			BaseFragment fragment) {
		activity.showFragment(fragment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved fragments are restored: both tabs are built again below, and restored ones would
		// sit under them.
		super.onCreate(null);
		fragmentManager = getSupportFragmentManager();
		setContentView(R.layout.mutilydelicacylistlayout);
		leftTab = (TextView) findViewById(R.id.leftbtn);
		rightTab = (TextView) findViewById(R.id.rightbtn);

		leftFragment = new LeftDelicyListFragment();
		rightFragment = new RightDelicyListFragment();
		leftTab.setSelected(true);
		rightTab.setSelected(false);

		// Both are added and hidden in one transaction, so neither is visible until showFragment
		// picks one.
		android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.content, leftFragment);
		ft.add(R.id.content, rightFragment);
		ft.hide(leftFragment);
		ft.hide(rightFragment);
		ft.commit();

		findViewById(R.id.back).setOnClickListener(
				new DelicacyListCloseListener(this));
		leftTab.setOnClickListener(new DelicacyListSelectTabListener(this));
		rightTab.setOnClickListener(new DelicacyListOtherTabListener(this));
		showFragment(leftFragment);
	}

	/**
	 * The argument must be leftFragment or rightFragment; both are hidden before the chosen one is
	 * shown, so exactly one stays visible.
	 */
	private void showFragment(BaseFragment tobeShownFragment) {
		android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.hide(leftFragment);
		ft.hide(rightFragment);
		ft.show(tobeShownFragment);
		ft.commit();
	}
}
