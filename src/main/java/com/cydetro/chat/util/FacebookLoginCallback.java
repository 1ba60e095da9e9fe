/*
 * Receives the Facebook login result. Cancel and error go straight to the helper's listener. On
 * success it asks the Graph API for the user's profile fields, and the answer reaches the listener
 * later through GraphUserCallback.
 */
package com.cydetro.chat.util;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

final class FacebookLoginCallback implements FacebookCallback {
    final FacebookLoginHelper helper;

    FacebookLoginCallback(FacebookLoginHelper facebookLoginHelper) {
        this.helper = facebookLoginHelper;
    }

    public final void onCancel() {
       Log.e("loginCancel","cancel");
        this.helper.listener.onLoginCancel();
    }

    /**
     * Cancel and error both log under the tag loginCancel; only the message differs.
     */
    public final void onError(FacebookException facebookException) {
        Log.e("loginCancel",facebookException.toString());
        this.helper.listener.onLoginError();
    }

    public final void onSuccess(Object obj) {
        LoginResult loginResult = (LoginResult) obj;
        Log.e("loginSuccess",loginResult.toString());
        // The profile request is built from this result's access token and runs asynchronously.
        // The SDK login is ended right after the request is queued, so the app keeps no Facebook
        // session beyond this one login.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphUserCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email, name, gender, birthday, id, picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
        LoginManager.getInstance().logOut();
    }
}
