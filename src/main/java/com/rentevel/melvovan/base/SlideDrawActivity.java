/*
 * Activity with a left navigation drawer whose rows are registered fragments. Choosing a row
 * creates that fragment on first use and shows it in the content frame. Subclasses call
 * addFragment, optionally addHeaderView, then refreshDrawer, and only after onCreate has found the
 * views these use. Posted messages reach every created fragment whose entry tag equals the
 * message's String obj.
 */
package com.rentevel.melvovan.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rentevel.melvovan.R;

import java.util.ArrayList;
import java.util.List;

public class SlideDrawActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Drawer order; list positions map onto this list after one is subtracted when a header is
	 * present.
	 */
	private ArrayList<FragmentEntry> fragments = new ArrayList();
	private android.support.v4.widget.DrawerLayout drawerLayout;
	private ListView drawerList;
	private DrawerAdapter adapter;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * Non-null only after addHeaderView, and serves as the marker that a header row exists.
	 */
	private FragmentEntry headerInfo;
	private int selectedIndex = 0;

	private void showFragment(int position) {
		Log.d("zxc", "setFragment " + position);
		FragmentEntry info = fragments.get(position);
		if (info != null) {
			// The fragment is created once through its no-arg constructor and reused on later
			// selections. If creation fails, the stack trace is printed, nothing is shown and the
			// drawer still closes.
			if (info.fragment == null) {
				if (info.fragmentClass != null) {
					try {
						info.fragment = (BaseFragment) info.fragmentClass
								.newInstance();
						info.fragment.setArgs(info.args);
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}

			if (info.fragment != null) {
				FragmentManager transactin = this.getSupportFragmentManager();
				List<Fragment> list = transactin.getFragments();
				// The fragment replaces the current one once the manager holds any; the very first
				// one is added instead.
				if (list != null && list.size() > 0) {
					transactin.beginTransaction().replace(R.id.content_frame,
							info.fragment).commit();
				} else {
					transactin.beginTransaction().add(R.id.content_frame,
							info.fragment).commit();
				}
			}
		}

		drawerLayout.closeDrawer(drawerList);
	}

	private final class DrawerAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return fragments.size();
		}

		@Override
		public final Object getItem(int position) {
			return Integer.valueOf(position);
		}

		@Override
		public final long getItemId(int position) {
			return (long) position;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			FragmentEntry info = fragments.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(SlideDrawActivity.this)
						.inflate(R.layout.slideitem, null);
			}
			TextView title = (TextView) ViewFinder.findCachedView(convertView,
					R.id.item);
			title.setText(info.title);
			return convertView;
		}

		private DrawerAdapter() {
			super();
		}

		DrawerAdapter(byte unused) {
			this();
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// obj must be a String or null; an empty or null tag is ignored, and every created
		// fragment with an equal tag receives the message.
		String messageTag = (String) msg.obj;
		if (!TextUtils.isEmpty(messageTag)) {
			if ((headerInfo != null) && (headerInfo.fragment != null)
					&& messageTag.equals(headerInfo.tag)) {
				headerInfo.fragment.handleMessage(msg);
			}
			for (FragmentEntry info : fragments) {
				if ((info != null) && (info.fragment != null)
						&& messageTag.equals(info.tag)) {
					info.fragment.handleMessage(msg);
				}
			}

		}
	}

	public final void addHeaderView(View headerView) {
		drawerList.addHeaderView(headerView);
		// Call before the first refreshDrawer, which attaches the adapter.
		headerInfo = new FragmentEntry(null, "", null);
	}

	public final void addFragment(Class clazz, String name, String tag) {
		fragments.add(new FragmentEntry(clazz, name, tag));
	}

	public void openDrawer() {
		drawerLayout.openDrawer(drawerList);
	}

	public void onDrawerClosed() {
		
	}
	
	public void closeDrawer() {
		drawerLayout.closeDrawer(drawerList);
	}

	public final void refreshDrawer() {
		if (drawerList.getAdapter() == null) {
			drawerList.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		// INVALID_POSITION (-1), or an index past the end, falls back to 0; for example, with
		// three entries a selection of 5 shows entry 0.
		int selectItem = drawerList.getSelectedItemPosition();
		if (selectItem < 0 || selectItem >= fragments.size()) {
			selectItem = 0;
		}
		this.showFragment(selectItem);
	}

	public final void selectDefaultItem() {
		// With a header at list position 0, position 1 is the first entry.
		selectedIndex = 1;
		drawerList.setSelection(selectedIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This goes through super because this class's own setContentView throws.
		super.setContentView(R.layout.slidelayout);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setOnItemClickListener(this);
		drawerList.setOnItemSelectedListener(this);
		// The adapter is attached to the list only by refreshDrawer.
		adapter = new DrawerAdapter((byte) 0);
		drawerToggle = new DrawerToggle(this, this, drawerLayout);
		drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A header view shifts the list positions by one
		int realIndex;
		if (headerInfo != null) {
			// For example, position 3 maps to entry 2, and the header at position 0 maps to -1.
			realIndex = position - 1;
		} else {
			realIndex = position;
		}
		// The header row has no fragment of its own
		if (realIndex >= 0) {
			showFragment(realIndex);
		}
		// After every click the list selection is reset to selectedIndex.
		drawerList.setSelection(selectedIndex);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is fixed to slidelayout; subclasses supply content through fragments instead.
		throw new IllegalAccessError(
				"can't call setContentView in childObject which extends SlideDrawActivity ");
	}

}
