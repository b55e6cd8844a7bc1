/*
 * Renders one article row in a detail list: trimmed text, an optional picture loaded in the
 * background, and a merchant card when the row's data has relativeMerchantId and displayMode is 2.
 * inflateView binds the row. When the card applies, it dispatches a
 * MerchantListByPropertiesRequest, whose MerchantDataCallback later fills the card on the UI
 * thread through MerchantDataRunnable. merchantLayout is shared with that callback chain, so the
 * reply writes into whichever row view was bound last.
 */
package com.rentevel.melvovan.fragment.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.common.image.loader.ImageLoader;
import com.rentevel.melvovan.common.log.LogUtil;
import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.projtask.request.MerchantListByPropertiesRequest;

import org.json.JSONObject;

public final class ArticleFragment extends ListItem {
    private String                 text;
    private String                 picUrl;
    /**
     * Only the two-argument constructor sets this to 2. Rows built with the three-argument
     * constructor keep 0 and never show the merchant card.
     */
    private int                    displayMode;
    private int                    relativeMerchantId;
    private boolean                hasRelativeMerchant;
    /**
     * Package-visible so MerchantDataRunnable can fill or hide the card once the reply arrives. It
     * is reassigned on every inflateView call.
     */
    RelativeLayout merchantLayout;
    

    @Override
    public View inflateView(View convertView, LayoutInflater inflator) {
       
        View rootView = null;
        // A recycled convertView is reused, so every branch below sets visibility explicitly to
        // clear what an earlier row left.
        if (convertView == null) {
        	 rootView = inflator.inflate(R.layout.detailarcticleitem, null);
		}else{
			rootView = convertView;
		}
     
        TextView textView = (TextView)rootView.findViewById(R.id.text);
        ImageView picView = (ImageView)rootView.findViewById(R.id.pic);
        merchantLayout = (RelativeLayout)rootView.findViewById(R.id.relative_merchant);
        
        // Blank or whitespace-only text hides the view. For example, "  " trims to length 0 and
        // takes the GONE branch.
        if (text != null && text.trim().length() != 0) {
        	 LogUtil.e("article text",text);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text.trim());
        } else {
            textView.setVisibility(View.GONE);
        }
        // 仅在存在关联商家且显示模式为 2 时显示商家信息
        if (this.data.has("relativeMerchantId") && displayMode == 2) {
			hasRelativeMerchant = true;
			this.relativeMerchantId = this.data.optInt("relativeMerchantId");
			
			merchantLayout.setVisibility(View.VISIBLE);
		}else{
			  hasRelativeMerchant = false;
			  merchantLayout.setVisibility(View.GONE);
		}
        // Every bind issues a new request, so scrolling a row back into view fetches the merchant
        // again.
        if (hasRelativeMerchant){
        	MerchantListByPropertiesRequest mr = new MerchantListByPropertiesRequest(this.relativeMerchantId);
        	mr.setConnectionListener(new MerchantDataCallback(this));
            
                   TaskScheduler.getInstance().dispatch(mr);
        }
        
        // optString gives an empty string when picUrl is absent, and that falls to the GONE
        // branch.
        if (picUrl != null && picUrl.trim().length() != 0) {

        	 LogUtil.e("article pic",picUrl);
            picView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(picUrl, picView, SeekApplication.getInstance()
                    .getDisplayOptions(),new ArticleImageCallback(this));
        } else {
            picView.setVisibility(View.GONE);
        }
        return rootView;
    }

    public ArticleFragment(Context context,JSONObject data ) {
    	// displayMode is assigned after the delegated constructor returns, so rows built this way
    	// hold 2.
    	this(context, data, (byte) 0);
    	this.displayMode = 2;
	}

    public ArticleFragment(Context context,JSONObject data, byte tag) {
        super(context, data);
        this.text = data.optString("text");
        this.picUrl = data.optString("picUrl");

    }
}
