// Stand-in for the support library's drawer toggle (short name a_2): DrawerLayout tells it a() closed and b() opened.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

public abstract class a_2 {
    public a_2(Activity activity, DrawerLayout drawerLayout) {
    }

    public abstract void a();

    public abstract void b();
}
