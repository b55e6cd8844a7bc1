/*
 * Shows a row with the comment count taken from the data's commentCount plus a fixed suffix. It
 * also has a comment button whose click sends message 1001 through CommentSizeClickListener.
 */
package com.rentevel.melvovan.fragment.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.base.ViewFinder;

import org.json.JSONObject;

public final class CommentSizeFragment extends ListItem {

    public  CommentSizeFragment(Context context,JSONObject data) {
        super(context,data);
    }

	@Override
	public View inflateView(View convertView, LayoutInflater inflator) {
		View itemView = null;
		if (convertView == null) {
			 itemView = inflator.inflate(R.layout.detailcommentsizeitem,
					null);
		}else{
			itemView = convertView;
		}

		TextView comment = (TextView)ViewFinder.findCachedView(itemView, R.id.comment);
		TextView commentSizeTextview = (TextView)ViewFinder.findCachedView(itemView, R.id.commentsize);
		// optInt gives 0 when commentCount is missing, so the text then starts with 0.
		commentSizeTextview.setText(data.optInt("commentCount")+"条评论");
		// A fresh listener is set on every bind, replacing the one a reused view carried.
		comment.setOnClickListener(new CommentSizeClickListener(this));
		return itemView;
	}
  
}
