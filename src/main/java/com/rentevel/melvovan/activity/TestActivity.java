/*
 * Activity that only sets the testlayout layout as its content when created; it adds no other
 * behaviour.
 */
package com.rentevel.melvovan.activity;

import android.os.Bundle;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.BaseActivity;

public class TestActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testlayout);
	}

}
