/*
 * Starts a direct phone call to the stored number when the view is clicked, and does nothing when
 * the number is null or empty.
 */
package com.melvovan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.rentevel.melvovan.SeekApplication;

final class CallClickListener implements View.OnClickListener {

    final DetailFragment fragment;
    final String phone;

    CallClickListener(DetailFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(
                    Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            // The new-task flag is required because the call activity is started from the
            // application context rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SeekApplication.getInstance().startActivity(intent);
        }
    }
}
