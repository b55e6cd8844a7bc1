/*
 * Renders one user comment row: user name, content, a timestamp formatted as yyyy-MM-dd HH:mm, and
 * a rounded avatar. The constructor maps the row's JSON onto CommentModel with Gson. inflateView
 * looks up cached child views and binds the model's fields to them. getImageOptions builds the
 * avatar display options lazily, once per instance, and hands the same object to every later bind.
 */
package com.rentevel.melvovan.fragment.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.ListItem;
import com.rentevel.melvovan.base.ViewFinder;
import com.rentevel.melvovan.common.image.loader.DisplayOptions;
import com.rentevel.melvovan.common.image.loader.ImageLoader;
import com.rentevel.melvovan.common.image.loader.display.RoundedBitmapDisplayer;
import com.rentevel.melvovan.common.util.BitmapUtil;
import com.rentevel.melvovan.module.CommentModel;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class CommentFragment extends ListItem {

    private View            itemView;
    
    /**
     * Parsed once in the constructor. Every bind reads from it rather than from the raw JSON.
     */
    private CommentModel    comment;
    
    /**
     * Null until the first getImageOptions call, then reused.
     */
    private DisplayOptions imageOptions;

    public CommentFragment(Context context, JSONObject data) {
        super(context, data);
        // data must not be null, because toString is called on it directly.
        comment = new Gson().fromJson(data.toString(), CommentModel.class);

    }

    /**
     * synchronized keeps two threads from each building an option set. The dip conversion still
     * runs on every call, but its result is used only on the first call.
     */
    private synchronized DisplayOptions getImageOptions() {
        // 45dp converted to pixels for the current screen density; this value is passed to
        // RoundedBitmapDisplayer.
        int imageWidth = BitmapUtil.dipToPx(45.0F);

        if (imageOptions == null) {
            imageOptions = new DisplayOptions.DisplayOptionsBuilder()
                    .showImageOnLoading(R.color.localstore_img_loading)
                    .showImageOnFail(R.color.localstore_img_loading)
                    .showImageForEmptyUri(R.color.localstore_img_loading)
                    .cacheInMemory().cacheOnDisk().bitmapConfig(Bitmap.Config.ARGB_8888)
                    .displayer(new RoundedBitmapDisplayer(imageWidth)).build();
        }

        return imageOptions;
    }

    @Override
    public View inflateView(View convertView, LayoutInflater inflator) {

        if (convertView == null) {
            itemView = inflator.inflate(R.layout.detailcommentitem, null);
        } else {
            itemView = convertView;
        }

        TextView title = (TextView)ViewFinder.findCachedView(itemView, R.id.title);
        TextView content = (TextView)ViewFinder.findCachedView(itemView, R.id.content);
        TextView time = (TextView)ViewFinder.findCachedView(itemView, R.id.time);
        content.setText(comment.content);
        ImageView avator = (ImageView)ViewFinder.findCachedView(itemView, R.id.avator);
        title.setText(comment.userName);
        // comment.time is read as milliseconds since the epoch. For example, 0 formats as
        // 1970-01-01 00:00 in UTC, shifted by the device time zone.
        Date dat = new Date(comment.time);
        // A new formatter is built per bind and uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String mydate=format.format(dat); 
        time.setText(mydate);
        // With no avatar URL the loader shows its empty-address image in place of a reused row's.
        if(comment.userPicUrl != null){
            // The callback holds this fragment for the image loader.
            ImageLoader.getInstance().displayImage(comment.userPicUrl, avator, getImageOptions(),new CommentImageCallback(this));
        } else {
            ImageLoader.getInstance().displayImage(null, avator, getImageOptions(), null);
        }
        return itemView;
    }

}
