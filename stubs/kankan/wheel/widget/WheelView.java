// Stand-in for the kankan wheel widget: a scrolling column of the adapter's rows; a tapped row becomes the current item.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {
    private final LinearLayout rows;
    private final List<b> listeners = new ArrayList<b>();
    private int current;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    /** Shows the adapter's rows, the first one current. */
    public void setViewAdapter(kankan.wheel.widget.adapters.AbstractWheelTextAdapter adapter) {
        current = 0;
        rows.removeAllViews();
        for (int i = 0; i < adapter.b(); i++) {
            final int index = i;
            View row = adapter.getItem(i, null, rows);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            rows.addView(row);
        }
        mark();
    }

    public void a(b listener) {
        listeners.add(listener);
    }

    /** Makes the item current; the listeners hear of it when it changes. */
    public void setCurrentItem(int index) {
        // There is no range check here: any index is stored and reported, and an index outside the
        // rows leaves no row marked, whereas kankan's WheelView ignores such an index unless the
        // wheel is cyclic.
        if (index != current) {
            current = index;
            mark();
            for (b listener : listeners) {
                listener.a(this);
            }
        }
    }

    public int getCurrentItem() {
        return current;
    }

    private void mark() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).setBackgroundColor(i == current ? 0x22000000 : 0);
        }
    }
}
