// Stands for the Support Library's PagerAdapter under the short name of the app's shrunk copy: the
// served ViewPager calls the real methods, which hand on to the short-named ones. As in the
// library, the ViewGroup forms fall back to the older View forms (the shrunk copy dropped the
// object argument of the older destroyItem).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class bf extends PagerAdapter {

    /** getCount() */
    public abstract int b();

    /** isViewFromObject(view, object) */
    public abstract boolean a(View view, Object object);

    /** instantiateItem(container, position) */
    public Object a(ViewGroup container, int position) {
        return a((View) container, position);
    }

    /** instantiateItem(View container, position) */
    public Object a(View container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /** destroyItem(container, position, object) */
    public void a(ViewGroup container, int position, Object object) {
        b((View) container, position);
    }

    /** destroyItem(View container, position, object) */
    public void b(View container, int position) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /** notifyDataSetChanged() */
    public void c() {
        super.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return b();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    @Override
    public final void notifyDataSetChanged() {
        c();
    }
}
