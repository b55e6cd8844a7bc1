/*
 * Renders a merchant's extra-info row: labelled features with icons, dish style names, business
 * hours and average cost. inflateView first stores the inflater and resolves both containers. It
 * then calls initItems, which empties and refills the containers from the data's labels and styles
 * arrays, so the call has to follow those assignments. The static iconResources table turns a
 * label id into a drawable.
 */
package com.rentevel.melvovan.fragment.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.base.ViewFinder;
import com.rentevel.melvovan.common.log.LogUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OtherInfoFragment extends ListItem {
	/**
	 * Saved by inflateView because initItems has no inflater parameter.
	 */
	private LayoutInflater inflater;
	private View view;
	private LinearLayout containerLayout ;
	private LinearLayout dishLayout ;
	 /**
	  * Label ids 1 to 12 map to drawables whose suffixes do not follow the id order; for example,
	  * id 1 shows details_stories_5. The table is shared by every instance and filled once at
	  * class load.
	  */
	 private static HashMap<Integer,Integer> iconResources= new HashMap<Integer, Integer>();
	 
    static{
    	 iconResources.put(1, R.drawable.details_stories_5 );
         iconResources.put(2, R.drawable.details_stories_1 );
         iconResources.put(3, R.drawable.details_stories_2 );
         iconResources.put(4, R.drawable.details_stories_3 );
         iconResources.put(5, R.drawable.details_stories_4 );
         iconResources.put(6, R.drawable.details_stories_6 );
         iconResources.put(7, R.drawable.details_stories_8 );
         iconResources.put(8, R.drawable.details_stories_7 );
         iconResources.put(9, R.drawable.details_stories_9 );
         iconResources.put(10, R.drawable.details_stories_10 );
         iconResources.put(11, R.drawable.details_stories_11 );
         iconResources.put(12, R.drawable.details_stories_12 );
    }

    public OtherInfoFragment(Context context, JSONObject data) {
    	super(context, data);
    }

    @Override
    public View inflateView(View convertView, LayoutInflater inflator) {
    	 this.inflater = inflator;
    	 if (convertView == null) {
    		view = inflator.inflate(R.layout.detailotherinfoitem,
        	        null);
		}else{
			view = convertView;
		}
         // Looked up on each bind, since a reused convertView may be a different view from the
         // last bind.
         containerLayout = (LinearLayout)ViewFinder.findCachedView(view, R.id.othercontainer);
         dishLayout = (LinearLayout)ViewFinder.findCachedView(view, R.id.dishlayout);
         initItems();

        TextView timeTextView = (TextView)ViewFinder.findCachedView(view, R.id.time);
        timeTextView.setText(this.data.optString("businessHours"));
        int averageConsumption = this.data.optInt("averageConsumption");
        TextView priceTextView = (TextView)ViewFinder.findCachedView(view, R.id.price);
        // optInt gives 0 when averageConsumption is missing, so the text then reads 0元.
        priceTextView.setText(averageConsumption+"元");
        
        return view;
    }

	private void initItems() {
		// data.toString() runs before the null check below, so data has to be non-null by this
		// point.
		LogUtil.d("other", "initItems "+data.toString());
        if (data != null) {
			JSONArray array = this.data.optJSONArray("labels");
			
			
			// Cleared first so a reused view does not keep label rows from an earlier bind.
			containerLayout.removeAllViews();
			// A missing labels array yields null, the loop runs zero times, and the container
			// stays empty.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject label = array.optJSONObject(i);
				// Entries that are not JSON objects are skipped.
				if (label != null) {
					
					int id = label.optInt("id");
					String item = label.optString("name");
					
					View view = this.inflater.inflate(R.layout.detailotherinfo_infoitem,
				        	        null);
					
					// 0 means no icon. An unknown id such as 13 leaves whatever image the inflated
					// layout already has.
					int iconResource = 0;
					if(iconResources.containsKey(id)){
						iconResource = iconResources.get(id);
					}
					
					if (iconResource>0) {
						((ImageView)view.findViewById(R.id.icon)).setImageResource(iconResources.get(id));
					}
					
					 ((TextView)view.findViewById(R.id.info)).setText(item);
					 containerLayout.addView(view);
				}
			}
			
			JSONArray styleArray = this.data.optJSONArray("styles");
			// Cleared for the same reason as the label container, before dish names are added.
			dishLayout.removeAllViews();
			for (int i = 0; styleArray != null && i < styleArray.length(); i++) {
				JSONObject label = styleArray.optJSONObject(i);
				if (label != null) {
					String item = label.optString("name");
					View view = this.inflater.inflate(R.layout.dish,
				        	        null);
					 ((TextView)view.findViewById(R.id.dish)).setText(item);
					 dishLayout.addView(view);
				}
			}
		}
	}

}
