// Stand-in for the Umeng feedback fragment: lists the replies of one conversation kept on the device.
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.umeng.fb.model.Reply;
import com.umeng.fb.g.b;

public class FeedbackFragment extends Fragment {

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString("conversation_id", conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a plain list of reply texts; Umeng's fragment also lets the user write and send a
        // reply.
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<Reply>(getActivity(), android.R.layout.simple_list_item_1,
                b.a(getActivity()).getConversation(getArguments().getString("conversation_id")).getReplyList()));
        return list;
    }
}
