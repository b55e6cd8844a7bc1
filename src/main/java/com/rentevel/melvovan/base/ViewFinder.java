/*
 * Lookup helper for recycled row views, such as the drawer rows in SlideDrawActivity.
 */
package com.rentevel.melvovan.base;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder {

    // Caches child view lookups in the layout's tag
    public static <T extends View> T findCachedView(View layout, int id) {
        // The layout's tag must be unset or a SparseArray, or this cast throws; an id that is not
        // found is looked up again on each call.
        SparseArray<View> holder = (SparseArray<View>) layout.getTag();
        if (null == holder) {
            holder = new SparseArray<View>();
            layout.setTag(holder);
        }
        View childView = holder.get(id);
        if (null == childView) {
            childView = layout.findViewById(id);
            holder.put(id, childView);
        }
        return (T) childView;
    }
}
