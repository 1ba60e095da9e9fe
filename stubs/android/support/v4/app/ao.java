// Stands for the Support Library's FragmentPagerAdapter under the short name of the app's shrunk
// copy; the served ViewPager asks getItem/getCount, which hand on to the short-named ones.
package android.support.v4.app;

public abstract class ao extends FragmentPagerAdapter {

    public ao(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /** getItem(position) */
    public abstract Fragment a(int position);

    /** getCount() */
    public abstract int b();

    /** notifyDataSetChanged() */
    public final void c() {
        notifyDataSetChanged();
    }

    @Override
    public final Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public final int getCount() {
        return b();
    }
}
