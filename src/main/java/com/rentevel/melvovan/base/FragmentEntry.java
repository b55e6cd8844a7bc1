/*
 * One drawer entry: the fragment class, the title shown in its row and the tag matched against
 * message objects. The fragment is created lazily and args start as null.
 */
package com.rentevel.melvovan.base;

import java.util.HashMap;

public final class FragmentEntry {
    BaseFragment fragment = null;
    public FragmentEntry(Class fragmentClass, String title, String tag) {
        super();
        this.fragmentClass = fragmentClass;
        this.args = null;
        this.title = title;
        this.tag = tag;
    }
    HashMap<String, Object> args;
    Class fragmentClass;
    String title;
    String tag;
}
