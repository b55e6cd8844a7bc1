/*
 * Profile screen: when LoginManager reports a login, it fills gender from the
 * seek_sharedpreference file, nickname from LoginPreferences, and a rounded avatar that
 * ImageLoader loads from the stored URL. Otherwise those views keep their layout contents. The
 * logout view always gets LogoutClickListener, which clears the login type and closes the screen.
 */
package com.rentevel.melvovan.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.base.BaseActivity;
import com.rentevel.melvovan.common.image.loader.DisplayOptions;
import com.rentevel.melvovan.common.image.loader.ImageLoader;
import com.rentevel.melvovan.common.image.loader.display.RoundedBitmapDisplayer;
import com.rentevel.melvovan.common.login.LoginManager;
import com.rentevel.melvovan.common.login.LoginPreferences;
import com.rentevel.melvovan.common.util.BitmapUtil;

public class UserInfoActivity extends BaseActivity {
    private ImageView avatarView;
    private TextView genderView;
    private TextView nicknameView;
    private View logoutView;

    /**
     * Builds new options on each call: corners rounded by 60 dp converted to pixels, and the
     * loading colour shown while loading, for an empty URI and on failure.
     */
    private synchronized DisplayOptions createImageOptions() {
        int roundPixels = BitmapUtil.dipToPx(60.0F);

        DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
                .showImageOnLoading(R.color.localstore_img_loading)
                .showImageForEmptyUri(R.color.localstore_img_loading)
                .showImageOnFail(R.color.localstore_img_loading)
                .cacheInMemory()
                .cacheOnDisk()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(roundPixels))
                .build();
        return options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo_fragment);

        logoutView = findViewById(R.id.logout);
        // Wired before the login check, so logout is available even when nobody is logged in.
        logoutView.setOnClickListener(new LogoutClickListener(this));
        nicknameView = (TextView) findViewById(R.id.nickname);
        genderView = (TextView) findViewById(R.id.gender);
        avatarView = (ImageView) findViewById(R.id.avator);
        if(LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().getQqHelper();
            String gender = "";

            // The gender must be stored as an int, since SharedPreferences.getInt throws
            // ClassCastException for a value of another type.
            SharedPreferences preferences = SeekApplication.getInstance().getApplicationContext().getSharedPreferences("seek_sharedpreference", Context.MODE_PRIVATE);
            // A missing key yields -1, so only 1 and 2 produce text: 1 gives 男, 2 gives 女, and
            // anything else leaves the gender empty.
            int genderType = preferences.getInt("gender",-1);
            switch (genderType) {
                case 1:
                    gender = "男";
                    break;
                case 2:
                    gender = "女";
                    break;
                default:
                    break;
            }

            genderView.setText(gender);
            nicknameView.setText(LoginPreferences.getNickname(SeekApplication.getInstance().getApplicationContext()));
            ImageLoader.getInstance().displayImage(LoginPreferences.getAvatarUrl(SeekApplication.getInstance().getApplicationContext()),avatarView,createImageOptions(),new ImageLoadListener(this));
        }

    }
}
