// Stands for the Support Library's ViewPager.OnPageChangeListener under the short name of the app's
// shrunk copy; the served ViewPager's callbacks hand on to the short-named ones.
package android.support.v4.view;

public interface di extends ViewPager.OnPageChangeListener {

    /** onPageSelected(position) */
    void a(int position);

    /** onPageScrolled(position, positionOffset, positionOffsetPixels) */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** onPageScrollStateChanged(state) */
    void b(int state);

    @Override
    default void onPageSelected(int position) {
        a(position);
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        a(position, positionOffset, positionOffsetPixels);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        b(state);
    }
}
