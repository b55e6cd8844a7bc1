/*
 * Adapter for the right-hand landmark list. It reads fragment.mRightList on every call, so
 * SellerItemClickListener can swap in a new list and only call notifyDataSetChanged. getItem and
 * getItemId both return the position.
 */
package com.melvovan.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.ViewFinder;

final  class SellerRightAdapter extends BaseAdapter {

    private final SellerListFragment fragment;

    SellerRightAdapter(SellerListFragment sellerListFragment) {
        this.fragment = sellerListFragment;
    }

    @Override public final int getCount() {
        return fragment.mRightList.size();
    }

    @Override public final Object getItem(int position) {
        return position;
    }

    @Override public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, and only a null convertView inflates a new one; the text
            // view comes from ViewFinder.findCachedView.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.delicacyrightlistitem, null);
        }
        TextView content = (TextView) ViewFinder.findCachedView(convertView, R.id.content);
        content.setText(fragment.mRightList.get(position).name);


        return convertView;
    }

}
