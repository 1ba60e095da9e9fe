/*
 * Base for the JSON models: it holds the string id and maps it to and from the "id" key, and
 * subclasses extend both directions after calling super.
 */
package com.cydetro.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel {
    protected String id;

    public void fromJson(JSONObject json) {
        try {
            // getString throws when id is missing, and the catch then keeps the old id.
            this.id = json.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setId(String id) {
        this.id = id;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (id != null) {
                json.put("id", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public final String getId() {
        return id;
    }
}
