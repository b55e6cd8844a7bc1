// Stand-in for the support library's fragment manager (short name o) over the framework's FragmentManager.
package android.support.v4.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class o {
    final Activity activity;

    o(Activity activity) {
        this.activity = activity;
    }

    public y a() {
        return new y(activity, activity.getFragmentManager().beginTransaction());
    }

    public List<Fragment> c() {
        List<Fragment> list = new ArrayList<Fragment>();
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof Fragment) {
                list.add((Fragment) f);
            }
        }
        return list;
    }
}
