// Stands for the Support Library's LoaderManager.LoaderCallbacks under the short name of the app's
// shrunk copy; the served LoaderManager's callbacks hand on to the short-named ones.
package android.support.v4.app;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.content.p;

public interface bb extends LoaderManager.LoaderCallbacks<Cursor> {

    /** onCreateLoader(id, args) */
    p a(int id);

    /** onLoadFinished(loader, data) */
    void a(Object data);

    @Override
    @SuppressWarnings("unchecked")
    default Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return (Loader<Cursor>) a(id);
    }

    @Override
    default void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        a(data);
    }

    @Override
    default void onLoaderReset(Loader<Cursor> loader) {
    }
}
