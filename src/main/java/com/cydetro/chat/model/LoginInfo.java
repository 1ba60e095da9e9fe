/*
 * Holds a login's type, account and verify flag and converts them to and from JSON, with toString
 * returning the JSON text.
 */
package com.cydetro.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginInfo {
    private String account;
    private boolean verify;
    private String type;

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null type or account is left out, because put with a null value removes the key;
            // verify is always written.
            json.put("type", this.type);
            json.put("account", this.account);
            json.put("verify", this.verify);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return json;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void fromJson(JSONObject json) {
        // A missing key throws JSONException and stops parsing, keeping any fields already set;
        // verify must be a JSON boolean.
        try {
            this.type = ((String) json.get("type"));
            this.account = ((String) json.get("account"));
            this.verify = ((Boolean) json.get("verify")).booleanValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String getType() {
        return this.type;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final String getAccount() {
        return this.account;
    }

    /**
     * Only the false direction has a setter; true comes only from fromJson.
     */
    public final void resetVerify() {
        this.verify = false;
    }

    public final String toString() {
        return toJson().toString();
    }
}
