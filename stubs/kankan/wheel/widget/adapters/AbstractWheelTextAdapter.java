// Stand-in for the kankan wheel widget's text adapter base: builds a row whose TextView has the app's id "content".
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
    protected final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** The number of items. */
    public abstract int getItemsCount();

    /** The text of an item. */
    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        // There is no index check here, unlike kankan's adapter, which returns null for an index
        // outside the item count.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setId(context.getResources().getIdentifier("content", "id", context.getPackageName()));
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 12, 0, 12);
        row.setText(getItemText(index));
        return row;
    }

    /** The number of rows this adapter gives. */
    public int b() {
        return getItemsCount();
    }
}
