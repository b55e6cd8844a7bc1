// Stand-in for the support library's Fragment: the framework's Fragment does the work.
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this one extends the framework's Fragment.
 */
public class Fragment extends android.app.Fragment {
}
