/*
 * Handles a click in the left filter list, whose meaning depends on mCurrentSelect. It first
 * clears the sub-options and the results and resets lastid. Case 0 loads the chosen district's
 * landmarks from LandConfigDBHandler into a new right-hand list and shows it, without loading
 * results. Cases 1 and 2 store the chosen style or speciality, update its label, reload from page
 * 1 with the refresh spinner on and close the dropdown lists. The clicked row then becomes the
 * only selected row among those laid out.
 */
package com.melvovan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.activity.DelicacyListActivity;
import com.rentevel.melvovan.activity.SellerListActivity;
import com.rentevel.melvovan.module.api.ConfigAPI;
import com.rentevel.melvovan.module.db.LandConfigDBHandler;

import java.util.ArrayList;
import java.util.List;

final class SellerItemClickListener implements AdapterView.OnItemClickListener {

    private final SellerListFragment fragment;

    SellerItemClickListener(SellerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.mRightList.clear();
        fragment.mItemlist.clear();
        fragment.lastid = 0;
        switch (fragment.mCurrentSelect) {
            case 0: {
                fragment.distractid = fragment.mLeftList.get(position).id;
                // A new list replaces the field. SellerRightAdapter reads fragment.mRightList on
                // every call, so the notifyDataSetChanged below picks it up.
                fragment.mRightList = new ArrayList<>();
                List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark> list = LandConfigDBHandler.getInstance(SeekApplication.getInstance()).getLandmarkListById(fragment.distractid);
                // A null landmark list leaves the right-hand list empty.
                for (int i = 0; list != null && i < list.size(); i++) {
                    ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark item = list.get(i);
                    fragment.mRightList.add(fragment.new OptionItem(item.name, item.id));
                }
                fragment.mRightAdapter.notifyDataSetChanged();
                fragment.mRightListView.setVisibility(View.VISIBLE);
                break;
            }

            case 1: {
                fragment.mPullToRefreshView.setRefreshing(true);
                fragment.mStyleText.setText(fragment.mStyleList.get(position).name);
                fragment.style = fragment.mStyleList.get(position).id;

                // SellerListActivity gets the style's name as its title, while
                // DelicacyListActivity gets the style's id; any other activity keeps its title.
                if (fragment.getActivity() instanceof SellerListActivity) {
                    ((SellerListActivity) fragment.getActivity()).setTitle(fragment.mStyleList.get(position).name);
                }
                if (fragment.getActivity() instanceof DelicacyListActivity) {
                    ((DelicacyListActivity) fragment.getActivity()).setTitle(fragment.mStyleList.get(position).id);
                }
                // Paging restarts at 1 for the new style, and the items were already cleared
                // above.
                fragment.mCurrentPage = 1;
                fragment.loadData(fragment.mCurrentPage, 10);
                fragment.mLeftListview.setVisibility(View.GONE);
                fragment.mRightListView.setVisibility(View.GONE);
                fragment.hideBottomList();
                break;
            }
            case 2: {
                fragment.mPullToRefreshView.setRefreshing(true);
                fragment.mOtherText.setText(fragment.mOtherList.get(position).name);
                fragment.speciality = fragment.mOtherList.get(position).id;
                fragment.mCurrentPage = 1;
                fragment.loadData(fragment.mCurrentPage, 10);
                fragment.mLeftListview.setVisibility(View.GONE);
                fragment.mRightListView.setVisibility(View.GONE);
                fragment.hideBottomList();
                break;
            }
        }

        // getChildCount counts only the rows currently laid out, so only visible rows lose their
        // selection.
        for (int i = 0; i < fragment.mLeftListview.getChildCount(); i++) {
            fragment.mLeftListview.getChildAt(i).setSelected(false);
        }
        view.setSelected(true);
        // The district label updates only on a district click. The size check prevents an
        // out-of-range lookup.
        if (fragment.mCurrentSelect == 0 && fragment.mDistrictList != null && fragment.mDistrictList.size() > position) {
            fragment.mPostext.setText(fragment.mDistrictList.get(position).name);
        }
    }
}
