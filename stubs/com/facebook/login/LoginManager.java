// Stand-in for the Facebook SDK's LoginManager: sign-in answers the registered callback on the main
// thread, with the stand-in profile's id (see FacebookSdk), or cancels when no profile is set.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * Unlike the SDK's LoginManager, sign-in opens no login screen and ignores the activity and
 * callback manager; the token is a random id, and every asked permission counts as granted.
 */
public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;
    private AccessToken accessToken;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                JSONObject profile = FacebookSdk.profile();
                if (profile == null) {
                    callback.onCancel();
                } else {
                    accessToken = new AccessToken(UUID.randomUUID().toString(), profile.optString("id"));
                    callback.onSuccess(new LoginResult(accessToken, new LinkedHashSet<>(permissions)));
                }
            }
        });
    }

    public void logOut() {
        accessToken = null;
    }
}
