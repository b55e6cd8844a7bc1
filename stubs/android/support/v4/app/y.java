// Stand-in for the support library's fragment transaction (short name y) over the framework's FragmentTransaction.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.pm.ApplicationInfo;

public class y {
    private final Activity activity;
    final FragmentTransaction transaction;

    y(Activity activity, FragmentTransaction transaction) {
        this.activity = activity;
        this.transaction = transaction;
    }

    public y a(int containerId, Fragment fragment) {
        return add(containerId, fragment);
    }

    public y b(int containerId, Fragment fragment) {
        return replace(containerId, fragment);
    }

    public y add(int containerId, Fragment fragment) {
        return put(false, containerId, fragment);
    }

    public y replace(int containerId, Fragment fragment) {
        return put(true, containerId, fragment);
    }

    // The framework takes fragment classes that are not public static (as the support library does) only from apps targeting SDK 25 or lower.
    private y put(boolean replace, int containerId, Fragment fragment) {
        ApplicationInfo info = activity.getApplicationInfo();
        int target = info.targetSdkVersion;
        info.targetSdkVersion = Math.min(target, 25);
        try {
            if (replace) {
                transaction.replace(containerId, fragment);
            } else {
                transaction.add(containerId, fragment);
            }
        } finally {
            info.targetSdkVersion = target;
        }
        return this;
    }

    public y b(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public y c(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public int a() {
        return commit();
    }

    public int commit() {
        return transaction.commit();
    }
}
