/*
 * Shows one detail screen whose content fragment is chosen by the int extra "detail_type": 1 gives
 * a DetailFragment fed the "merchantJson" string, and 2 gives a DiscoverDetailFragment fed
 * "recommendationJson". The "title" extra goes both to the header text and to the fragment's
 * arguments. The back and share buttons each get a listener object built with this activity.
 */
package com.rentevel.melvovan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.BaseActivity;
import com.rentevel.melvovan.base.BaseFragment;
import com.melvovan.fragment.DetailFragment;
import com.melvovan.fragment.DiscoverDetailFragment;

public class DetailActivity extends BaseActivity {

	private FrameLayout container;
	BaseFragment fragment;

	int detailType;

	@Override
	protected void onCreate(Bundle aStates) {
		// No saved fragments are restored: the intent builds them again below, and a restored one
		// would sit under the new one without the arguments it was given.
		super.onCreate(null);
		setContentView(R.layout.detaillayout);
		container = (FrameLayout) findViewById(R.id.container);
		findViewById(R.id.back).setOnClickListener(
				new DetailBackListener(this));
		findViewById(R.id.rightbtn).setOnClickListener(
				new DetailShareListener(this));

		String title = getIntent().getStringExtra("title");
		// A null or empty title leaves the layout's own header text in place.
		if (!TextUtils.isEmpty(title)) {
			((TextView) findViewById(R.id.title_content)).setText(title);
		}

		// Reads as -1 when the extra is missing, which matches no case below.
		detailType = getIntent().getIntExtra("detail_type", -1);
		switch (detailType) {
		case 1:
			fragment = new DetailFragment();
			fragment.addArg("merchantJson",
					getIntent().getStringExtra("merchantJson"));
			break;
		case 2:
			fragment = new DiscoverDetailFragment();
			fragment.addArg("recommendationJson",
					getIntent().getStringExtra("recommendationJson"));
			break;
		}
		// Any other type leaves fragment null, so nothing is added and the container stays empty.
		if (fragment != null) {
			fragment.addArg("title", title);
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}
}
