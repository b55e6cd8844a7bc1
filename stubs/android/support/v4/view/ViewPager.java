// Stand-in for the support library's ViewPager: shows its adapter's current page and turns pages on a horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private int pagePosition;
    private Object page;
    private float downX, downY;
    private final int touchSlop;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.pager = null;
            if (page != null) {
                this.adapter.destroyItem(this, pagePosition, page);
                page = null;
            }
        }
        this.adapter = adapter;
        adapter.pager = this;
        current = 0;
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        // Out-of-range items are ignored here; the library clamps them to the first or last page.
        if (adapter == null || item == current || item < 0 || item >= adapter.getCount()) {
            return;
        }
        current = item;
        populate();
        // Only onPageSelected fires; the library also reports scrolling and scroll state.
        if (listener != null) {
            listener.onPageSelected(item);
        }
    }

    /**
     * Only the current page exists here; the library also keeps neighbouring pages built.
     */
    void populate() {
        if (page != null) {
            adapter.destroyItem(this, pagePosition, page);
            page = null;
        }
        if (current < adapter.getCount()) {
            pagePosition = current;
            page = adapter.instantiateItem(this, current);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        float dx = Math.abs(ev.getX() - downX);
        boolean drag = ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
        if (drag) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return drag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_UP:
            if (Math.abs(dx) > touchSlop) {
                setCurrentItem(current + (dx < 0 ? 1 : -1));
            }
            break;
        }
        return true;
    }
}
