/*
 * Builds a feedback screen entirely in code: a list of the default conversation's replies inside a
 * pull-to-refresh container, above a row holding a text box and a send button. onCreate must run
 * before anything else touches the fields, because it sets conversation, adapter, refreshLayout
 * and inputEdit. The refresh listener, the click listener, the handler and the load listener
 * passed to sync() are each given this activity, so they all reach the same fields. sync() hands
 * the conversation's own sync a listener built around the activity.
 */
package com.rentevel.melvovan.youmeng;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rentevel.melvovan.base.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;
import com.umeng.fb.g.Conversation;

/**
 * Feedback screen: the replies of the default conversation, a box to write a new one, and a pull
 * that syncs. The views are built here rather than inflated.
 */
public class CustomActivity extends BaseActivity {
    SwipeRefreshLayout refreshLayout;
    /**
     * Built when the field initialises, before onCreate, so at that moment every other field is
     * still null.
     */
    Handler handler = new RefreshHandler(this);
    ArrayAdapter<Reply> adapter;
    EditText inputEdit;
    Conversation conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = new FeedbackAgent(this).getDefaultConversation();
        // The adapter shows the conversation's own list, so a redraw picks up new replies.
        adapter = new ArrayAdapter<Reply>(this, android.R.layout.simple_list_item_1, conversation.getReplyList());
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        // The null attribute set means no XML attributes apply, and the list view becomes the
        // container's only child.
        refreshLayout = new SwipeRefreshLayout(this, null);
        refreshLayout.addView(listView);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        inputEdit = new EditText(this);
        Button sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new SubmitClickListener(this));
        LinearLayout inputBar = new LinearLayout(this);
        // A width of 0 with weight 1 lets the text box take whatever width the send button leaves
        // free.
        inputBar.addView(inputEdit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(sendButton);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 makes the refresh container fill all the height above the
        // input bar.
        root.addView(refreshLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputBar);
        setContentView(root);
    }

    void sync() {
        // Syncs the conversation captured in onCreate, so calling this before onCreate throws on a
        // null field.
        conversation.sync(new ConversationsLoadListener(this));
    }
}
