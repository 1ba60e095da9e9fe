/*
 * Starts a Facebook read-permission login and wires its result through FacebookLoginCallback to a
 * LoginListener2. The listener must be set before a result arrives, because every callback
 * dereferences it. The caller's activity must pass its activity results to getCallbackManager()
 * for the SDK to deliver a result.
 */
package com.cydetro.chat.util;

import android.app.Activity;
import android.content.Context;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

public final class FacebookLoginHelper {
    private Context context;
    private CallbackManager callbackManager;
    LoginListener2 listener;

    public FacebookLoginHelper(Context context) {
        this.context = context;
    }

    public final void login() {
        List<String> permissions = Arrays.asList("public_profile", "email");
        FacebookSdk.sdkInitialize(this.context.getApplicationContext());
        this.callbackManager = CallbackManager.Factory.create();
        // The context is cast to Activity, so this helper must be constructed with an Activity.
        LoginManager.getInstance().logInWithReadPermissions((Activity) this.context, permissions);
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookLoginCallback(this));
    }

    public final void setListener(LoginListener2 listener) {
        this.listener = listener;
    }

    /**
     * Returns null until login() has run, and returns a fresh manager after each call.
     */
    public final CallbackManager getCallbackManager() {
        return this.callbackManager;
    }
}
