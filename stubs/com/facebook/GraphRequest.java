// Stand-in for the Facebook SDK's GraphRequest: a "me" request answers, on the main thread, with the
// requested fields of the stand-in profile (see FacebookSdk).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SDK's GraphRequest, which sends the request over the network and returns a task from
 * executeAsync, this one ignores the token, reads the local profile and returns nothing.
 */
public final class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = select(FacebookSdk.profile(), parameters.getString("fields"));
                if (callback != null) {
                    callback.onCompleted(me, new GraphResponse(me));
                }
            }
        });
    }

    /** The profile's fields named in fields ("a, b, c.type(large)"), or all of them. */
    static JSONObject select(JSONObject profile, String fields) {
        if (profile == null || fields == null) {
            return profile;
        }
        JSONObject result = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                int dot = name.indexOf('.');
                if (dot >= 0) {
                    // A nested field such as picture.type(large) keeps only its top-level name and
                    // copies the profile's value unchanged, where the Graph API would apply the
                    // modifiers.
                    name = name.substring(0, dot);
                }
                if (profile.has(name)) {
                    result.put(name, profile.get(name));
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return result;
    }

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }
}
