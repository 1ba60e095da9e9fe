// Stands for the Support Library's CursorLoader under the short name of the app's shrunk copy.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

public class h extends CursorLoader implements p {

    public h(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
             String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
