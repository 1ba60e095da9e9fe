// Stands for the Support Library's SwipeRefreshLayout.OnRefreshListener under the short name of the
// app's shrunk copy; the served SwipeRefreshLayout's onRefresh hands on to a().
package android.support.v4.widget;

public interface bn extends SwipeRefreshLayout.OnRefreshListener {

    /** onRefresh() */
    void a();

    @Override
    default void onRefresh() {
        a();
    }
}
