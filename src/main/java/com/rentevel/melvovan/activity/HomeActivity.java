/*
 * Shows the slide-drawer screen from SlideDrawActivity; onCreate only defers to the base class.
 */
package com.rentevel.melvovan.activity;

import android.os.Bundle;

import com.rentevel.melvovan.base.SlideDrawActivity;

public class HomeActivity extends SlideDrawActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
