// Stands for the Support Library's RecyclerView.Adapter under the short name of the app's shrunk
// copy: the served RecyclerView calls the real methods, which hand on to the short-named ones.
package android.support.v7.widget;

import android.view.ViewGroup;

public abstract class bi extends RecyclerView.Adapter<cd> {

    /** getItemCount() */
    public abstract int a();

    /** onCreateViewHolder(parent, viewType) */
    public abstract cd a(ViewGroup parent, int viewType);

    /** onBindViewHolder(holder, position) */
    public abstract void a(cd holder, int position);

    /** getItemViewType(position) */
    public int a(int position) {
        return 0;
    }

    /** getItemId(position) */
    public long b(int position) {
        return RecyclerView.NO_ID;
    }

    /** onAttachedToRecyclerView(recyclerView) */
    public void a(RecyclerView recyclerView) {
    }

    /** onViewAttachedToWindow(holder) */
    public void a(cd holder) {
    }

    /** notifyDataSetChanged() */
    public final void c() {
        notifyDataSetChanged();
    }

    /** notifyItemChanged(position) */
    public final void c(int position) {
        notifyItemChanged(position);
    }

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final cd onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(cd holder, int position) {
        a(holder, position);
    }

    @Override
    public final int getItemViewType(int position) {
        return a(position);
    }

    @Override
    public final long getItemId(int position) {
        return b(position);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        a(recyclerView);
    }

    @Override
    public final void onViewAttachedToWindow(cd holder) {
        super.onViewAttachedToWindow(holder);
        a(holder);
    }
}
