// Stands for the Picasso image loader under the short names of the app's shrunk copy: ag is Picasso
// and ag.RequestCreator its RequestCreator; each short method hands on to the served Picasso.
package com.d.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public final class ag {
    private final Picasso picasso;

    private ag(Picasso picasso) {
        this.picasso = picasso;
    }

    /** Picasso.with(context) */
    public static ag a(Context context) {
        return new ag(Picasso.with(context));
    }

    /** load(file) */
    public RequestCreator a(File file) {
        return new RequestCreator(picasso.load(file));
    }

    /** pauseTag(tag) */
    public void a(Object tag) {
        picasso.pauseTag(tag);
    }

    /** resumeTag(tag) */
    public void b(Object tag) {
        picasso.resumeTag(tag);
    }

    public static final class RequestCreator {
        private final com.squareup.picasso.RequestCreator request;

        RequestCreator(com.squareup.picasso.RequestCreator request) {
            this.request = request;
        }

        /** tag(tag) */
        public RequestCreator a(Object tag) {
            request.tag(tag);
            return this;
        }

        /** placeholder(resId) */
        public RequestCreator a(int resId) {
            request.placeholder(resId);
            return this;
        }

        /** error(resId) */
        public RequestCreator b(int resId) {
            request.error(resId);
            return this;
        }

        /** into(target) */
        public void a(ImageView target) {
            request.into(target);
        }
    }
}
