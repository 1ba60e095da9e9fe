// Stand-in for android-gif-drawable's GifImageView, whose GIF decoder is native code the JVM can't
// load: a plain ImageView, showing the first frame as Android's own decoder reads it.
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A file is decoded here, as the library's own decoder reads it, for its first frame. */
    @Override
    public void setImageURI(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        } else {
            super.setImageURI(uri);
        }
    }
}
