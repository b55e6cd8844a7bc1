/*
 * Shows one feedback conversation in a full screen. It reads "conversation_id" from the launching
 * Intent and places a FeedbackFragment for it in R.id.container, and the home button closes the
 * activity.
 */
package com.rentevel.melvovan.youmeng;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.rentevel.melvovan.R;
import com.umeng.fb.fragment.FeedbackFragment;

public class ConversationDetailActivity extends FragmentActivity {

	private FeedbackFragment feedbackFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youmeng_detail);

		// On recreation the fragment manager restores the earlier fragment, so adding only on
		// first creation avoids a duplicate; in that case feedbackFragment stays null.
		if (savedInstanceState == null) {
			feedbackFragment = FeedbackFragment.newInstance(getIntent()
					.getStringExtra("conversation_id"));
			getSupportFragmentManager().beginTransaction().add(R.id.container, feedbackFragment).commit();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

}
