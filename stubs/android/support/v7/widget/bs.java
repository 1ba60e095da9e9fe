// Stands for the Support Library's RecyclerView.OnScrollListener under the short name of the app's
// shrunk copy; the served RecyclerView's callbacks hand on to the short-named ones.
package android.support.v7.widget;

public abstract class bs extends RecyclerView.OnScrollListener {

    /** onScrollStateChanged(recyclerView, newState) */
    public void a(RecyclerView recyclerView, int newState) {
    }

    /** onScrolled(recyclerView, dx, dy) */
    public void a(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        a(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        a(recyclerView, dx, dy);
    }
}
