/*
 * Click handler for the second tab of MutilyButtonDelicacyListActivity. It logs an analytics
 * event, asks the activity to swap in its right fragment, and then moves the selected state from
 * the left tab to the right one. It keeps only the activity reference from its constructor.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Shows the right fragment and keeps exactly one tab selected, passing "A07-0007" to MobclickAgent.onEvent.
 */
final class DelicacyListOtherTabListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The event is recorded before the fragment switch, so it is logged even if the switch
        // throws.
        MobclickAgent.onEvent(this.activity, "A07-0007");
        MutilyButtonDelicacyListActivity.switchFragment(this.activity, this.activity.rightFragment);
        this.activity.leftTab.setSelected(false);
        this.activity.rightTab.setSelected(true);
    }

    DelicacyListOtherTabListener(MutilyButtonDelicacyListActivity mutilyButtonDelicacyListActivity) {
        this.activity = mutilyButtonDelicacyListActivity;
    }

    final MutilyButtonDelicacyListActivity activity;
}
