package stubs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.view.bf;
import android.support.v4.view.di;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The short-named pager adapter and page listener work through the served ViewPager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerBridgesTest {

    @Test
    public void servedViewPagerShowsPagesAndReportsSelectionThroughTheShortNames() {
        Application context = RuntimeEnvironment.getApplication();
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TextView page = new TextView(context);
            page.setText("page " + i);
            pages.add(page);
        }
        final List<Integer> selected = new ArrayList<>();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new bf() {
            @Override
            public int b() {
                return pages.size();
            }

            @Override
            public boolean a(View view, Object object) {
                return view == object;
            }

            @Override
            public Object a(View container, int position) {
                ((ViewPager) container).addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void b(View container, int position) {
                ((ViewPager) container).removeView(pages.get(position));
            }
        });
        pager.addOnPageChangeListener(new di() {
            @Override
            public void a(int position) {
                selected.add(position);
            }

            @Override
            public void a(int position, float offset, int offsetPixels) {
            }

            @Override
            public void b(int state) {
            }
        });
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getChildCount());

        pager.setCurrentItem(2, false);
        assertEquals("[2]", selected.toString());
        assertEquals(2, pager.getChildCount());
        assertEquals(pages.get(2).getParent(), pager);
        assertEquals(null, pages.get(0).getParent());
    }
}
