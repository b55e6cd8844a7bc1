/*
 * Behaves exactly as BaseActivity; its onCreate only calls the superclass.
 */
package com.rentevel.melvovan.base;

import android.os.Bundle;

public class LocationActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
