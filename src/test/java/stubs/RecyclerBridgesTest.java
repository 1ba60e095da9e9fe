package stubs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.af;
import android.support.v7.widget.bi;
import android.support.v7.widget.cd;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The short-named adapter, holder and span lookup work through the served RecyclerView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerBridgesTest {

    static final class Holder extends cd {
        Holder(View view) {
            super(view);
        }
    }

    @Test
    public void servedRecyclerViewBindsThroughTheShortNames() {
        Application context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        final GridLayoutManager grid = new GridLayoutManager(context, 2);
        grid.setSpanSizeLookup(new af() {
            @Override
            public int a(int position) {
                return position == 0 ? 2 : 1;
            }
        });
        list.setLayoutManager(grid);
        list.setAdapter(new bi() {
            @Override
            public int a() {
                return 3;
            }

            @Override
            public cd a(ViewGroup parent, int viewType) {
                return new Holder(new TextView(parent.getContext()));
            }

            @Override
            public void a(cd holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 400);

        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View child = list.getChildAt(i);
            assertEquals("row " + i, ((TextView) child).getText().toString());
            assertEquals(i, ((cd) list.getChildViewHolder(child)).c());
        }
        assertEquals(200, list.getChildAt(0).getWidth());
        assertEquals(100, list.getChildAt(1).getWidth());
    }
}
