/*
 * Hosts a DiscoverFragment in the same layout as the delicacy list, with a back button listener
 * and the fixed title "发现".
 */
package com.rentevel.melvovan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.BaseActivity;
import com.rentevel.melvovan.base.BaseFragment;
import com.melvovan.fragment.DiscoverFragment;

import java.util.List;

public class DiscoveryListActivity extends BaseActivity {
	private BaseFragment fragment;
	private TextView titleView;
	private android.support.v4.app.FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The saved state is passed on here, so after a recreation the manager already holds the
		// restored fragment and the check below replaces it instead of adding a second one on top.
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		setContentView(R.layout.delicacylistlayout);
		findViewById(R.id.back).setOnClickListener(
				new DiscoveryListCloseListener(this));
		fragment = new DiscoverFragment();
		BaseFragment tobeShownFragment = fragment;
		List<Fragment> fragments = fragmentManager.getFragments();
		if (fragments != null && fragments.size() > 0) {
			fragmentManager.beginTransaction().replace(R.id.content, tobeShownFragment).commit();
		} else {
			fragmentManager.beginTransaction().add(R.id.content, tobeShownFragment).commit();
		}

		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("发现");
	}
}
