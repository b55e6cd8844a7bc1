/*
 * Splash background work: it chooses one of four splash drawables from the clock, decodes and
 * blurs it, and stores both the drawable id and the blurred bitmap on the SeekApplication
 * singleton. Only after both are stored does it post OpenMainRunnable to the UI thread, which
 * opens MainActivity and finishes the splash screen, so both values are set before MainActivity
 * starts.
 */
package com.rentevel.melvovan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.common.projtask.net.ShortTask;
import com.rentevel.melvovan.common.util.FastBlur;

final class LoadScreenTask extends ShortTask {
    final SplashActivity activity;

    LoadScreenTask(SplashActivity splashActivity) {
        super();
        activity = splashActivity;
    }

    @Override
    public final void run() {
        super.run();
        // The default branch lets the compiler treat bitmap as assigned on every path, so the blur
        // below always gets a value.
        Bitmap bitmap;
        // picks one of four splash screens at random; case 0 falls through to the default
        switch ((int) (System.currentTimeMillis() % 4L)) {
            case 0:
                SeekApplication.getInstance().counter = com.rentevel.melvovan.R.drawable.screen_1;
            default:
                bitmap = BitmapFactory.decodeResource(activity.getResources(), com.rentevel.melvovan.R.drawable.screen_1);
                break;
            case 1:
                SeekApplication.getInstance().counter = com.rentevel.melvovan.R.drawable.screen_2;
                bitmap = BitmapFactory.decodeResource(activity.getResources(), com.rentevel.melvovan.R.drawable.screen_2);
                break;
            // For example, a time of 1002 ms gives 1002 % 4 = 2, which lands here with screen_3.
            case 2:
                SeekApplication.getInstance().counter = com.rentevel.melvovan.R.drawable.screen_3;
                bitmap = BitmapFactory.decodeResource(activity.getResources(), com.rentevel.melvovan.R.drawable.screen_3);
                break;
            case 3:
                SeekApplication.getInstance().counter = com.rentevel.melvovan.R.drawable.screen_4;
                bitmap = BitmapFactory.decodeResource(activity.getResources(), com.rentevel.melvovan.R.drawable.screen_4);
                break;
        }

        bitmap = FastBlur.blur(bitmap);

        SeekApplication.getInstance().bitmap = bitmap;

        // OpenMainRunnable gets this task and reaches the splash activity through its activity
        // field.
        activity.runOnUiThread(new OpenMainRunnable(this));
    }
}
