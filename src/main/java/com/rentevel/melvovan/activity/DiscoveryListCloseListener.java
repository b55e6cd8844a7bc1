/*
 * Click handler that closes the discovery list by finishing the DiscoveryListActivity passed to
 * its constructor. The clicked view is ignored.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

final class DiscoveryListCloseListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    DiscoveryListCloseListener(DiscoveryListActivity discoveryListActivity) {
        this.activity = discoveryListActivity;
    }

    final DiscoveryListActivity activity;
}
