/*
 * Shows one merchant in a list: cover image, description as the title, name with an optional
 * address, and a speciality icon. The constructor copies fields from the JSON once, and
 * inflateView binds them to the view. A click opens DetailActivity with the whole JSON as
 * merchantJson, the name as title and detail_type 1.
 */
package com.rentevel.melvovan.fragment.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.activity.DetailActivity;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.base.ViewFinder;
import com.rentevel.melvovan.common.image.loader.ImageLoader;

import org.json.JSONObject;

public final class SellerFragment extends ListItem {
    int sellerId ;
    String name;
    String landmarkName;
    String coverPicUrl;
	private View itemView;
    String address;
    String desc ;
    /**
     * Stays 0 when the speciality object or its id is missing, which selects the default case in
     * inflateView.
     */
    int specialityId;
    
    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void onClick(Activity activity) {
        Intent intent = new Intent();
		intent.setClass(activity, DetailActivity.class);
		
		// The entire row JSON is forwarded, not just the copied fields.
		String merchant = data.toString();
		Log.d("delicyitem","seller fragment "+merchant);
		intent.putExtra("merchantJson",merchant);
		intent.putExtra("title", name);
		intent.putExtra("detail_type", 1);
		activity.startActivity(intent);
    }

    public  SellerFragment(Context context,JSONObject data) {
    	super(context, data);
    	// With null data every field keeps its Java default: null strings and 0 ids.
    	if (data != null) {
    		Log.d("sellerdetail", "json "+ data);
        	JSONObject object = data ;
        	address = object.optString("address");
        	this.desc = object.optString("desc");
        	
        	this.sellerId = object.optInt("id");
        	this.name = object.optString("name");
        	this.landmarkName = object.optString("landmarkName");
        	this.coverPicUrl = object.optString("coverPicUrl");
        	
        	JSONObject speciality = object.optJSONObject("speciality");
        	if (speciality != null) {
        		this.specialityId = speciality.optInt("id");
        	}
		}
    	
   
    }

	@Override
	public View inflateView(View convertView, LayoutInflater inflator) {
		if (convertView != null) {
			  itemView = convertView;
		}else{
			  itemView = inflator.inflate(R.layout.delicacyitem,
					null);
		}
        ImageView logo = (ImageView)ViewFinder.findCachedView(itemView, R.id.item_layout);
        // The cover load is skipped when no ImageView is found for that id.
        if(logo != null){
        	ImageLoader.getInstance().displayImage(coverPicUrl, logo, SeekApplication.getInstance()
        			.getDisplayOptions(),null);
        }
        
        TextView title = (TextView)ViewFinder.findCachedView(itemView, R.id.title);
        TextView position = (TextView)ViewFinder.findCachedView(itemView, R.id.position);
        ImageView icon = (ImageView)ViewFinder.findCachedView(itemView, R.id.icon_2);
        
        
        // Only ids 1 to 3 set an icon. Any other id clears the one a reused convertView had.
        switch (this.specialityId) {
		case 1:
			icon.setBackgroundResource(R.drawable.list_taste);
			break;
		case 2:
			icon.setBackgroundResource(R.drawable.list_environment);
			break;
		case 3:
			icon.setBackgroundResource(R.drawable.list_culture);
			break;
		default:
			icon.setBackgroundResource(0);
			break;
		}
        
        // The description, not the name, goes into the title view.
        title.setText(desc);
        // A name of A with address B shows A/B. A null or empty address shows just A, because
        // TextUtils.isEmpty treats null as empty.
        position.setText(name+(TextUtils.isEmpty(address) ? "" : "/"+address));
        
		return itemView;
	}

}
