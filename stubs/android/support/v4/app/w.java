// Stand-in for the support library's fragment pager adapter (short name w): each page is the fragment a(position).
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class w extends PagerAdapter {
    private final o fragmentManager;

    public w(o fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment a(int position);

    public abstract int c();

    public void d() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = a(position);
        fragmentManager.a().a(container.getId(), fragment).a();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        y t = fragmentManager.a();
        t.transaction.remove((Fragment) object);
        t.a();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
