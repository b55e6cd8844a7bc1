/*
 * onCreate loads the stored conversations once, through b.a with the activity, and shows them in
 * the platform's activated list item, whose text comes from each Conversation's toString. The
 * listener switches between the host activity and EmptyConversationListener on attach and detach.
 * A click looks up the conversation at that row and hands its id to the listener.
 */
package com.rentevel.melvovan.youmeng;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.umeng.fb.g.Conversation;
import com.umeng.fb.g.b;

import java.util.List;

/**
 * Lists the feedback conversations kept on the device. A picked one goes to the host activity,
 * which must implement ConversationSelectListener; while detached, picks go nowhere.
 */
public class ConversationListFragment extends ListFragment {

    public interface ConversationSelectListener {
        void onConversationSelected(String conversationId);
    }

    private ConversationSelectListener listener = new EmptyConversationListener();
    private List<Conversation> conversations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded only once, so the list isn't refreshed if conversations change later.
        conversations = b.a(getActivity()).getConversations();
        setListAdapter(new ArrayAdapter<Conversation>(getActivity(),
                android.R.layout.simple_list_item_activated_1, conversations));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException at attach if the host doesn't implement the
        // interface.
        listener = (ConversationSelectListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = new EmptyConversationListener();
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        listener.onConversationSelected(conversations.get(position).getId());
    }
}
