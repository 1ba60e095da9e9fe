/*
 * Holds the message id and transaction id parsed from an acknowledgement's mid and trid keys; each
 * is set only when its key is present.
 */
package com.cydetro.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The information of received message.
 */
public final class MessageAck {
    private String messageId;
    private String transId;

    public final void fromJson(JSONObject json) {
        try {
            if (json.has("mid")) {
                this.messageId = (String) json.get("mid");
            }
            if (json.has("trid")) {
                this.transId = (String) json.get("trid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
