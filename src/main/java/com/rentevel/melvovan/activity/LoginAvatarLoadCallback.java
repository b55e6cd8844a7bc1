package com.rentevel.melvovan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rentevel.melvovan.common.login.LoginPreferences;
import com.rentevel.melvovan.common.projtask.net.DownloadCallback;
import com.rentevel.melvovan.common.util.BitmapUtil;

final class LoginAvatarLoadCallback implements DownloadCallback {
    @Override
    public final void onFinished(boolean result) {
        Bitmap avatar = BitmapFactory.decodeFile(LoginPreferences.getAvatarFilePath());
        this.activity.avatarBitmap = BitmapUtil.toCircleBitmap(avatar);
        // The source is recycled only after the circle copy is built from it. A failed download
        // leaves no file to decode.
        if (avatar != null)
            avatar.recycle();
        // Sent after avatarBitmap is assigned, so the handler reads the new bitmap.
        this.activity.getHandler().sendEmptyMessage(1);
    }

    LoginAvatarLoadCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    final LoginActivity activity;
}
