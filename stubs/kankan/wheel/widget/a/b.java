// Stand-in for the kankan wheel widget's text adapter base: builds a row whose TextView has the app's id "content".
package kankan.wheel.widget.a;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class b {
    protected final Context context;

    protected b(Context context) {
        this.context = context;
    }

    /** The number of items. */
    public abstract int a();

    /** The text of an item. */
    protected abstract CharSequence a(int index);

    public View a(int index, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setId(context.getResources().getIdentifier("content", "id", context.getPackageName()));
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 12, 0, 12);
        row.setText(a(index));
        return row;
    }

    /** The number of rows this adapter gives. */
    public int b() {
        return a();
    }
}
