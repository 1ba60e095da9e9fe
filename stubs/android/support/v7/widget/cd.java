// Stands for the Support Library's RecyclerView.ViewHolder under the short name of the app's shrunk
// copy; hands on to the served RecyclerView.
package android.support.v7.widget;

import android.view.View;

public abstract class cd extends RecyclerView.ViewHolder {

    public cd(View itemView) {
        super(itemView);
    }

    /** getLayoutPosition() */
    public final int c() {
        return getLayoutPosition();
    }
}
