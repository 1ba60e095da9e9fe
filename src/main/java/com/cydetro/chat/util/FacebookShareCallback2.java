/*
 * Routes the share dialog's outcome to the helper's ShareListener and logs each outcome at error
 * level under the tag FacebookShare. The listener must be set before the dialog returns.
 */
package com.cydetro.chat.util;

import chat.log.Logger;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

final class FacebookShareCallback2 implements FacebookCallback {
    final FacebookShareHelper helper;

    FacebookShareCallback2(FacebookShareHelper facebookShareHelper) {
        helper = facebookShareHelper;
    }

    public final void onCancel() {
        Logger.error("FacebookShare", "Cancel");
        helper.listener.onShareCancel();
    }

    public final void onError(FacebookException facebookException) {
        Logger.error("FacebookShare", "Error");
        helper.listener.onShareError();
    }

    /**
     * The result object is ignored; only the fact of success is reported.
     */
    public final void onSuccess(Object obj) {
        Logger.error("FacebookShare", "Success");
        helper.listener.onShareSuccess();
    }
}
