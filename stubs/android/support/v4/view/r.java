// Stand-in for the support library's view helper (short name r).
package android.support.v4.view;

import android.view.View;

public class r {
    // Whether the view can still scroll up (its content is not at the top).
    public static boolean a(View view) {
        return view.canScrollVertically(-1);
    }
}
