/*
 * Hosts the conversation list and routes selections. When the layout contains
 * R.id.item_detail_container, a FeedbackFragment is shown beside the list; otherwise
 * ConversationDetailActivity is started with the id under "conversation_id". twoPane, set in
 * onCreate, decides which path onConversationSelected takes.
 */
package com.rentevel.melvovan.youmeng;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.rentevel.melvovan.R;
import com.umeng.fb.fragment.FeedbackFragment;

public class ConversationListActivity extends FragmentActivity implements
		ConversationListFragment.ConversationSelectListener {

	private boolean twoPane;

	@Override
	public final void onConversationSelected(String conversationId) {
		if (twoPane) {
			FeedbackFragment frag = FeedbackFragment.newInstance(conversationId);

			getSupportFragmentManager().beginTransaction().add(R.id.item_detail_container, frag).commit();
		} else {

			Intent intent = new Intent(this, ConversationDetailActivity.class);
			// This key must match the one ConversationDetailActivity reads.
			intent.putExtra("conversation_id", conversationId);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_list);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// The presence of the detail container in the inflated layout is the only signal for
		// two-pane mode. Single choice mode keeps the picked row highlighted.
		if (findViewById(R.id.item_detail_container) != null) {
			twoPane = true;

			((ConversationListFragment) getFragmentManager()
					.findFragmentById(R.id.item_list)).getListView()
					.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
