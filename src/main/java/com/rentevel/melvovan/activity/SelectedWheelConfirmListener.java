/*
 * Click handler that applies the choices made on SelectedWheelActivtiy. It writes the selected
 * city and district into SeekApplication, packs the ids of the non-null selections into an intent,
 * opens DelicacyListActivity with that intent, and finishes the wheel screen.
 */
package com.rentevel.melvovan.activity;

import android.content.Intent;
import android.view.View;

import com.rentevel.melvovan.SeekApplication;

final class SelectedWheelConfirmListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // These are assigned before any null check, so a null selection clears the application's
        // city or district.
        SeekApplication.getInstance().city = this.activity.selectedCity;
        SeekApplication.getInstance().district = this.activity.selectedDistrict;
        Intent intent = new Intent();
        // The province id comes from SeekApplication rather than from the wheel. Each extra is
        // added only when its object is non-null, so a missing key means nothing was selected.
        // Keys such as "provice" and "distract" must match the names DelicacyListActivity reads.
        if (SeekApplication.getInstance().province != null) {
            intent.putExtra("provice", SeekApplication.getInstance().province.id);
        }
        if (this.activity.selectedCity != null) {
            intent.putExtra("city", this.activity.selectedCity.id);
        }
        if (this.activity.selectedDistrict != null) {
            intent.putExtra("distract", this.activity.selectedDistrict.id);
        }
        if (this.activity.selectedLandmark != null) {
            intent.putExtra("landmark", this.activity.selectedLandmark.id);
        }
        if (this.activity.selectedStyle != null) {
            intent.putExtra("style", this.activity.selectedStyle.id);
        }
        intent.setClass(this.activity, DelicacyListActivity.class);
        this.activity.startActivity(intent);
        // Finishing removes the wheel screen from the back stack, so pressing back from the list
        // skips it.
        this.activity.finish();
    }

    SelectedWheelConfirmListener(SelectedWheelActivtiy selectedWheelActivtiy) {
        this.activity = selectedWheelActivtiy;
    }

    final SelectedWheelActivtiy activity;
}
