/*
 * Completes the Facebook profile request by passing its JSON result to the listener of the login
 * helper, reached through the FacebookLoginCallback that created it. The GraphResponse is not
 * examined, so error details are not forwarded.
 */
package com.cydetro.chat.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

final class GraphUserCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback loginCallback;

    GraphUserCallback(FacebookLoginCallback facebookLoginCallback) {
        loginCallback = facebookLoginCallback;
    }

    public final void onCompleted(JSONObject jSONObject, GraphResponse graphResponse) {
        loginCallback.helper.listener.onLoginSuccess(jSONObject);
    }
}
