/*
 * Adapter for the left filter list. It reads fragment.mLeftList on every call, so a changed list
 * shows after notifyDataSetChanged. getItem and getItemId return the position itself, not the
 * option.
 */
package com.melvovan.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.ViewFinder;

final class SellerLeftAdapter extends BaseAdapter {


    private final SellerListFragment fragment;

    SellerLeftAdapter(SellerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return fragment.mLeftList.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is given; the TextView is then
            // fetched through ViewFinder.findCachedView.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.delicacyleftlistitem, null);
        }

        TextView content = (TextView) ViewFinder.findCachedView(convertView, R.id.content);
        content.setText(fragment.mLeftList.get(position).name);

        return convertView;
    }


}
