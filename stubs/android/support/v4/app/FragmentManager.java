// Stand-in for the support library's FragmentManager under its real member names.
package android.support.v4.app;

import android.app.Activity;

import java.util.List;

public class FragmentManager extends o {
    FragmentManager(Activity activity) {
        super(activity);
    }

    public y beginTransaction() {
        return a();
    }

    public List<Fragment> getFragments() {
        return c();
    }
}
