// Stand-in for the Facebook SDK's FacebookSdk: there is no Facebook here; the stand-in sign-in
// answers with the profile from the system property "stub.facebook.profile" (a JSON object, e.g.
// {"id":"1","name":"Ann","email":"ann@example.com"}), and is cancelled when none is set.
package com.facebook;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The signed-in profile the stand-in answers with, or null. */
    public static JSONObject profile() {
        String value = System.getProperty("stub.facebook.profile");
        if (value == null) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            throw new FacebookException("bad stub.facebook.profile: " + e.getMessage());
        }
    }
}
