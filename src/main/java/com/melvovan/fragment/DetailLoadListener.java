/*
 * Turns the detail request's JSON reply, together with the merchant JSON the fragment already
 * holds, into the fragment's list items. On success it appends, in order, a top item, an author
 * item, a map item, an other-info item, one article item per content entry, a comment-count item
 * and one item per comment. It also stores the description, cover URL, coordinates and both counts
 * on the fragment. Whatever the parse outcome, it then posts DetailRefreshRunnable to the UI
 * thread, and a connection error posts StopRefreshTask instead.
 */
package com.melvovan.fragment;

import android.util.Log;

import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.fragment.detail.ArticleFragment;
import com.rentevel.melvovan.fragment.detail.CommentFragment;
import com.rentevel.melvovan.fragment.detail.CommentSizeFragment;
import com.rentevel.melvovan.fragment.detail.MapFragment;
import com.rentevel.melvovan.fragment.detail.OtherInfoFragment;
import com.rentevel.melvovan.fragment.detail.TopFragment;
import com.rentevel.melvovan.fragment.detail.UserInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DetailLoadListener implements ConnectionListener {

    /**
     * Passed on to the refresh runnable, which rebuilds the adapter when true and only notifies it
     * of changes when false.
     */
    final boolean refresh;

    final DetailFragment fragment;

    DetailLoadListener(DetailFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onConnectionError(HttpTask task, Exception e) {
        Log.d("detail", "" + e.getLocalizedMessage());
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new StopRefreshTask(fragment));
        }
    }

    @Override
    public final void onConnectionRecieveData(HttpTask task, String netString, long size) {
        Log.d("detail", "netString  " + netString + "\n`");
        Log.d("detail", " BaseMerchantJson  " + fragment.mBaseMerchantJSON.toString());
        try {
            JSONObject json = new JSONObject(netString);
            // The top, map and other-info items and the stored merchant fields come from the
            // fragment's own JSON string, not from this reply.
            JSONObject merchantJson = new JSONObject(fragment.mBaseMerchantJSON);

            TopFragment topFragment = new TopFragment(fragment.getActivity(), merchantJson);
            // Items are appended without clearing the list first, so the list order is the order
            // of these add calls.
            fragment.mItemlist.add(topFragment);

            // 作者+副标题
            UserInfoItem itemUserInfo = new UserInfoItem(fragment.getActivity());
            String subTitle = merchantJson.optString("desc");
            fragment.mDesc = subTitle;
            fragment.mPicUrl = merchantJson.optString("coverPicUrl");
            itemUserInfo.setSignature(subTitle);
            // Both the author fields and the article contents are read from this walkthrough
            // object; a reply without it leaves both out.
            JSONObject headingJson = json.optJSONObject("walkthrough");
            if (headingJson != null) {
                itemUserInfo.setUsername(headingJson.optString("writerName"));
                itemUserInfo.setAvatarUrl(headingJson.optString("writerPicUrl"));
            }
            fragment.mItemlist.add(itemUserInfo);

            // 地图
            MapFragment poiFragment = new MapFragment(fragment.getActivity(), merchantJson);
            // optDouble gives NaN when a coordinate key is missing or not numeric.
            fragment.mLongitude = merchantJson.optDouble("longitude");
            fragment.mLatitude = merchantJson.optDouble("latitude");
            fragment.mItemlist.add(poiFragment);

            OtherInfoFragment otherInfoFragment = new OtherInfoFragment(fragment.getActivity(), merchantJson);
            fragment.mItemlist.add(otherInfoFragment);

            // 文章内容正文
            JSONArray array = headingJson != null ? headingJson.optJSONArray("contents") : null;

            if (array != null) {
                // getJSONObject throws if an entry is not an object, which skips all later items
                // and goes straight to the catch below.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject subJson = array.getJSONObject(i);
                    ArticleFragment articleFragment = new ArticleFragment(fragment.getActivity(), subJson, (byte) 0);
                    fragment.mItemlist.add(articleFragment);
                }
            }

            // 评论条数
            CommentSizeFragment commentSizeFragment = new CommentSizeFragment(fragment.getActivity(), json);
            fragment.mItemlist.add(commentSizeFragment);

            // 评论列表
            JSONArray commentsArray = json.optJSONArray("comments");
            if (commentsArray != null) {
                for (int i = 0; i < commentsArray.length(); i++) {
                    JSONObject subJson = commentsArray.getJSONObject(i);
                    CommentFragment commentFragment = new CommentFragment(fragment.getActivity(), subJson);
                    fragment.mItemlist.add(commentFragment);
                }
            }

            // optInt gives 0 for a missing key, and the refresh runnable leaves the count views
            // unchanged when a count is 0.
            fragment.mCommentCount = json.optInt("commentCount");
            fragment.mLikeCount = json.optInt("markCount");

        } catch (JSONException e) {
            // After a parse failure the items already appended stay in the list, and the refresh
            // below still runs, so refreshing still stops.
            Log.e("error", "error ");
            e.printStackTrace();
        }

        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DetailRefreshRunnable(this));
        }
    }
}
