// Stands for the Support Library's RecyclerView.State under the short name of the app's shrunk
// copy: carries the served State that the RecyclerView passes to an item decoration.
package android.support.v7.widget;

public final class ca {
    final RecyclerView.State state;

    ca(RecyclerView.State state) {
        this.state = state;
    }
}
