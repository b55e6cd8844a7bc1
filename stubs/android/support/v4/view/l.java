// Stand-in for the support library's motion event helper (short name l).
package android.support.v4.view;

import android.view.MotionEvent;

public class l {
    public static int a(MotionEvent ev) {
        return ev.getActionMasked();
    }

    public static int a(MotionEvent ev, int pointerId) {
        return ev.findPointerIndex(pointerId);
    }

    public static int b(MotionEvent ev) {
        return ev.getActionIndex();
    }

    public static int b(MotionEvent ev, int pointerIndex) {
        return ev.getPointerId(pointerIndex);
    }

    public static float d(MotionEvent ev, int pointerIndex) {
        return ev.getY(pointerIndex);
    }
}
