// Stands for the Support Library's GridLayoutManager.SpanSizeLookup under the short name of the
// app's shrunk copy; the served GridLayoutManager asks getSpanSize, which hands on to a(int).
package android.support.v7.widget;

public abstract class af extends GridLayoutManager.SpanSizeLookup {

    /** getSpanSize(position) */
    public abstract int a(int position);

    @Override
    public final int getSpanSize(int position) {
        return a(position);
    }
}
