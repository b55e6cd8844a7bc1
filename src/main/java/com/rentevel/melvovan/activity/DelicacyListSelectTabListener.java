/*
 * Click handler for the first tab of MutilyButtonDelicacyListActivity. It logs an analytics event,
 * asks the activity to swap in its left fragment, and then moves the selected state from the right
 * tab to the left one. It keeps only the activity reference from its constructor.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Shows the left fragment and keeps exactly one tab selected, passing "A07-0006" to MobclickAgent.onEvent.
 */
final class DelicacyListSelectTabListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The event is recorded before the fragment switch, so it is logged even if the switch
        // throws.
        MobclickAgent.onEvent(this.activity, "A07-0006");
        MutilyButtonDelicacyListActivity.switchFragment(this.activity, this.activity.leftFragment);
        this.activity.leftTab.setSelected(true);
        this.activity.rightTab.setSelected(false);
    }

    DelicacyListSelectTabListener(MutilyButtonDelicacyListActivity mutilyButtonDelicacyListActivity) {
        this.activity = mutilyButtonDelicacyListActivity;
    }

    final MutilyButtonDelicacyListActivity activity;
}
