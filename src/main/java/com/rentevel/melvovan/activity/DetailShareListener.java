/*
 * Click handler that builds and shows a share dialog for what DetailActivity is currently
 * displaying. The activity's detailType sets the dialog's share mode and also decides which
 * fragment class the activity's fragment is cast to. From that fragment the handler reads an id, a
 * picture URL, a title and a description. It appends the id to a fixed share page URL, logs an
 * analytics event and passes the four values to the dialog.
 */
package com.rentevel.melvovan.activity;

import android.view.View;

import com.melvovan.fragment.DetailFragment;
import com.melvovan.fragment.DiscoverDetailFragment;
import com.rentevel.melvovan.share.ShareDialog;
import com.umeng.analytics.MobclickAgent;

final class DetailShareListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ShareDialog shareDialog = new ShareDialog(this.activity);
        shareDialog.setShareMode(this.activity.detailType);
        // 1: merchant detail, 2: recommendation detail
        switch (this.activity.detailType) {
            case 1:
                MobclickAgent.onEvent(this.activity, "A03-0009");
                // This branch requires the fragment to be a DetailFragment. Any other fragment
                // type makes the cast throw ClassCastException. An id of 42, for example, yields
                // "...merchant.do?id=42".
                String merchantUrl = "http://m.shareapp.example/share/merchant.do?id=" + ((DetailFragment) this.activity.fragment).getItemId();
                String picUrl = ((DetailFragment) this.activity.fragment).getPicUrl();
                String desc = ((DetailFragment) this.activity.fragment).getDesc();
                String title = ((DetailFragment) this.activity.fragment).getTitle();
                shareDialog.setShareContent(merchantUrl, picUrl, desc, title);
                break;
            case 2:
                MobclickAgent.onEvent(this.activity, "A05-0001");
                // This branch requires the fragment to be a DiscoverDetailFragment, and the
                // recommend id is appended to the URL the same way.
                String recommendationUrl = "http://m.shareapp.example/share/recommendation.do?id=" + ((DiscoverDetailFragment) this.activity.fragment).getRecommendId();
                String recommendationPicUrl = ((DiscoverDetailFragment) this.activity.fragment).getPicUrl();
                String recommendationTitle = ((DiscoverDetailFragment) this.activity.fragment).getTitle();
                shareDialog.setShareContent(recommendationUrl, recommendationPicUrl, recommendationTitle, ((DiscoverDetailFragment) this.activity.fragment).getDesc());
                break;
        }
        // For any detailType other than 1 or 2, no share content is set, but the dialog is still
        // shown.
        shareDialog.show();
    }

    DetailShareListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    final DetailActivity activity;
}
