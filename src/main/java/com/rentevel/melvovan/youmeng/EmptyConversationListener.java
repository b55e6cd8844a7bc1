/*
 * A selection listener that does nothing with the selected conversation id.
 */
package com.rentevel.melvovan.youmeng;

final class EmptyConversationListener implements ConversationListFragment.ConversationSelectListener {
	@Override
	public final void onConversationSelected(String id) {
	}
}
