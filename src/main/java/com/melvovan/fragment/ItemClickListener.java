/*
 * Forwards a click on a list row to that row's ListItem, passing the activity obtained from the
 * owner of the adapter that built the listener.
 */
package com.melvovan.fragment;

import android.view.View;

import com.rentevel.melvovan.base.ListItem;

final class ItemClickListener implements View.OnClickListener {
	final ListItemFragment.ItemAdapter holder;
	final ListItem item;
	
	ItemClickListener(ListItemFragment.ItemAdapter itemAdapter, ListItem listItem) {
		this.holder = itemAdapter;
		this.item = listItem;
	}

	@Override
	public final void onClick(View v) {
		this.item.onClick(holder.owner.getActivity());
	}
}
