// Stand-in for the Facebook SDK's ShareDialog: there is no Facebook here, so a shown link counts as
// shared and the registered callback hears so on the main thread, with the link as the post id.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private FacebookCallback<String> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<String> callback) {
        this.callback = callback;
    }

    public void show(final ShareLinkContent content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (content.getContentUrl() == null) {
                    callback.onError(new FacebookException("no link to share"));
                } else {
                    callback.onSuccess(content.getContentUrl().toString());
                }
            }
        });
    }
}
