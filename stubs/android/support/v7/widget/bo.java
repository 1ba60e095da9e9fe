// Stands for the Support Library's RecyclerView.ItemDecoration under the short name of the app's
// shrunk copy. As in the library, the full callbacks fall back to the short forms (the shrunk copy
// dropped the parameters the app never used): a(Canvas, RecyclerView) is onDraw(c, parent) and
// a(Rect) is getItemOffsets(outRect, position, parent).
package android.support.v7.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public abstract class bo extends RecyclerView.ItemDecoration {

    /** onDraw(c, parent, state) */
    public void a(Canvas c, RecyclerView parent, ca state) {
        a(c, parent);
    }

    /** onDraw(c, parent) */
    public void a(Canvas c, RecyclerView parent) {
    }

    /** getItemOffsets(outRect, view, parent, state) */
    public void a(Rect outRect, View view, RecyclerView parent, ca state) {
        a(outRect);
    }

    /** getItemOffsets(outRect, position, parent) */
    public void a(Rect outRect) {
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        a(c, parent, new ca(state));
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        a(outRect, view, parent, new ca(state));
    }
}
