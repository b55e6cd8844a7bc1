/*
 * Rebuilds the discover detail list from the JSON reply and stores the comment and like counts on
 * the fragment. The list gets article items from the nested recommendation contents, then a
 * comment-count item, then one item per comment. A connection error and every parse outcome both
 * end by posting DiscoverRefreshRunnable while the fragment is attached, so the progress view is
 * hidden and refreshing stops.
 */
package com.melvovan.fragment;

import android.util.Log;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.fragment.detail.ArticleFragment;
import com.rentevel.melvovan.fragment.detail.CommentFragment;
import com.rentevel.melvovan.fragment.detail.CommentSizeFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DiscoverLoadListener implements ConnectionListener {

    /**
     * Tells the refresh runnable whether to rebuild the adapter or only notify it.
     */
    final boolean refresh;
    final DiscoverDetailFragment fragment;

    DiscoverLoadListener(DiscoverDetailFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onConnectionError(HttpTask task, Exception e) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DiscoverRefreshRunnable(this));
        }
    }

    @Override
    public final void onConnectionRecieveData(HttpTask task, String netString, long size) {
        try {
            JSONObject detailJson = new JSONObject(netString);
            Log.d("discover", "detail json === " + netString);

            // The article contents sit in a recommendation object nested inside another
            // recommendation object; a reply without either (an error reply) is a parse failure.
            JSONObject headingJSON = detailJson.getJSONObject("recommendation");
            JSONObject recommendJson = headingJSON.getJSONObject("recommendation");

            JSONArray array = recommendJson.optJSONArray("contents");

            // The list is cleared only after both recommendation objects have parsed, so a reply
            // that lacks them keeps the old items.
            fragment.mItemList.clear();

            // text articles; a recommendation without contents has none
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject subJson = array.getJSONObject(i);
                ArticleFragment articleFragment = new ArticleFragment(fragment.getActivity(), subJson);
                fragment.mItemList.add(articleFragment);
            }

            // comment size
            CommentSizeFragment commentSizeFragment = new CommentSizeFragment(fragment.getActivity(), detailJson);
            fragment.mItemList.add(commentSizeFragment);

            // comment items
            JSONArray commentsArray = headingJSON.optJSONArray("comments");

            if (commentsArray != null) {
                for (int i = 0; i < commentsArray.length(); i++) {
                    JSONObject subJson = commentsArray.getJSONObject(i);
                    CommentFragment commentFragment = new CommentFragment(fragment.getActivity(), subJson);
                    fragment.mItemList.add(commentFragment);
                }
            }

            // A missing count becomes 0, which the refresh runnable treats as leaving the current
            // text in place.
            fragment.mCommentCount = detailJson.optInt("commentCount");
            fragment.mLikeCount = detailJson.optInt("markCount");

        } catch (JSONException e) {
            // A failure after the clear, such as a content entry that is not an object, leaves a
            // partly rebuilt list that is still shown.
            e.printStackTrace();
        }

        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DiscoverRefreshRunnable(this));
        }
    }
}
