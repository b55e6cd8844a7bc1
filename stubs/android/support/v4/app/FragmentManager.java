// Stand-in for the support library's FragmentManager over the framework's FragmentManager.
package android.support.v4.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final Activity activity;

    FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(activity, activity.getFragmentManager().beginTransaction());
    }

    /**
     * Reads the framework manager's fragments, unlike the support library, which keeps its own.
     */
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<Fragment>();
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof Fragment) {
                list.add((Fragment) f);
            }
        }
        return list;
    }
}
