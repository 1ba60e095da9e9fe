// Stands for the Glide image loader under the short names of the app's shrunk copy: f_2 is Glide
// and f_2.Request a DrawableRequestBuilder; each short method hands on to the served Glide. The
// shrunk copy dropped the arguments the app always passed the same.
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public final class f_2 {
    private final RequestManager manager;

    private f_2(RequestManager manager) {
        this.manager = manager;
    }

    /** Glide.with(activity) */
    public static f_2 a(Activity activity) {
        return new f_2(Glide.with(activity));
    }

    /** Glide.with(context) */
    public static f_2 b(Context context) {
        return new f_2(Glide.with(context));
    }

    /** load(file) */
    public Request a(File file) {
        return new Request(manager.load(file));
    }

    /** load(path or url) */
    public Request a(String path) {
        return new Request(manager.load(path));
    }

    public static final class Request {
        private DrawableRequestBuilder<?> request;

        Request(DrawableRequestBuilder<?> request) {
            this.request = request;
        }

        /** dontAnimate() */
        public Request a() {
            request = request.dontAnimate();
            return this;
        }

        /** centerCrop() */
        public Request b() {
            request = request.centerCrop();
            return this;
        }

        /** crossFade() */
        public Request c() {
            request = request.crossFade();
            return this;
        }

        /** thumbnail(0.1f) */
        public Request d() {
            request = request.thumbnail(0.1f);
            return this;
        }

        /** placeholder(resId) */
        public Request a(int resId) {
            request = request.placeholder(resId);
            return this;
        }

        /** error(resId) */
        public Request b(int resId) {
            request = request.error(resId);
            return this;
        }

        /** override(width, height) */
        public Request a(int width, int height) {
            request = request.override(width, height);
            return this;
        }

        /** diskCacheStrategy(strategy) */
        public Request a(DiskCacheStrategy strategy) {
            request = request.diskCacheStrategy(strategy);
            return this;
        }

        /** into(view) */
        public void a(ImageView view) {
            request.into(view);
        }
    }
}
