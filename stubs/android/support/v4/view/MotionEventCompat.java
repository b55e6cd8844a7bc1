// Stand-in for the support library's MotionEventCompat.
package android.support.v4.view;

import android.view.MotionEvent;

public class MotionEventCompat {
    public static int getActionMasked(MotionEvent ev) {
        return ev.getActionMasked();
    }

    public static int findPointerIndex(MotionEvent ev, int pointerId) {
        return ev.findPointerIndex(pointerId);
    }

    public static int getActionIndex(MotionEvent ev) {
        return ev.getActionIndex();
    }

    public static int getPointerId(MotionEvent ev, int pointerIndex) {
        return ev.getPointerId(pointerIndex);
    }

    public static float getY(MotionEvent ev, int pointerIndex) {
        return ev.getY(pointerIndex);
    }
}
