/*
 * Click handler for one banner page that opens DetailActivity with that page's serialized
 * recommendation, its title and detail type 2. The JSON and the title are fixed when the listener
 * is built. The owning header only supplies the Context used to start the activity.
 */
package com.rentevel.melvovan.fragment.detail;

import android.content.Intent;
import android.view.View;

import com.rentevel.melvovan.activity.DetailActivity;

final class RecommendationClickListener implements View.OnClickListener //点击banner页面，跳转详情界面
{
	
	private String json;
	private String title;
	final RecommendationHeader owner;

	RecommendationClickListener(RecommendationHeader recmndationhead, String jsonStr, String title)
	{
		owner = recmndationhead;
		json = jsonStr;
		this.title = title;
	}

	@Override
	public final void onClick(View view) 
	{
		Intent intent = new Intent();   //新建Intent对象  
        intent.setClass(owner.getContext(), DetailActivity.class);
        intent.putExtra("recommendationJson", json);
        intent.putExtra("title", title);
        intent.putExtra("detail_type", 2);
        owner.getContext().startActivity(intent);
	}

}
