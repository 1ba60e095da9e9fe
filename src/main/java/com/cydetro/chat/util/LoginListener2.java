/*
 * Receives the outcome of a FacebookLoginHelper login; success carries the profile JSON.
 */
package com.cydetro.chat.util;

import org.json.JSONObject;

public interface LoginListener2 {
    void onLoginCancel();
    void onLoginError();
    void onLoginSuccess(JSONObject jSONObject);
}
