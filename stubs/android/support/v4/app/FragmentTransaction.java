// Stand-in for the support library's FragmentTransaction over the framework's FragmentTransaction.
package android.support.v4.app;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

public class FragmentTransaction {
    private final Activity activity;
    final android.app.FragmentTransaction transaction;

    FragmentTransaction(Activity activity, android.app.FragmentTransaction transaction) {
        this.activity = activity;
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerId, Fragment fragment) {
        return put(false, containerId, fragment);
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        return put(true, containerId, fragment);
    }

    // The framework takes fragment classes that are not public static (as the support library does) only from apps targeting SDK 25 or lower.
    private FragmentTransaction put(boolean replace, int containerId, Fragment fragment) {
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

    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
