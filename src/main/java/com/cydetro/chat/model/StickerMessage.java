/*
 * Message2 subtype for a sticker sent in chat, tagged with content type "sticker" and naming a
 * suite, a sticker name and a type. toContentJson and parseContent extend the parent's content
 * JSON with those three keys, calling the parent first. Its title comes from a string resource
 * through TemplateResources rather than from its fields, and getContentIds returns null.
 */
package com.cydetro.chat.model;

import chat.format.TemplateResources;
import chat.log.Logger;

import com.cydetro.chat.R;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerMessage extends Message2 {
    private static final String TAG3 = StickerMessage.class.getSimpleName();

    protected String suite;
    protected String stickerName;
    protected Integer stickerType;

    public StickerMessage() {
        setContentType("sticker");
    }

    public final JSONObject toContentJson() {
        JSONObject json = super.toContentJson();
        try {
            json.put("suite", suite);
            json.put("stickerName", stickerName);
            // Null fields are left out, because put with a null value removes the key.
            json.put("stickerType", stickerType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public final void setStickerType(Integer stickerType) {
        this.stickerType = stickerType;
    }

    public final void setSuite(String suite) {
        this.suite = suite;
    }

    public final void parseContent(JSONObject json) {
        super.parseContent(json);
        try {
            if (json.has("suite"))
                this.suite = json.getString("suite");
            if (json.has("stickerName"))
                this.stickerName = json.getString("stickerName");
            // getInt throws JSONException on a non-numeric stickerType, which ends parsing there;
            // suite and stickerName set before it are kept.
            if (json.has("stickerType"))
                this.stickerType = json.getInt("stickerType");
        } catch (JSONException e) {
            e.printStackTrace();
            // The error is printed and also logged with the JSON being parsed.
            Logger.error(TAG3, "Parse sticker message failed, " + e.getMessage() + " json " + json);
        }
    }


    public final String getSuite() {
        return this.suite;
    }

    public final void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public final String getStickerName() {
        return this.stickerName;
    }

    public final String[] getContentIds() {
        return null;
    }

    public final String getTitle() {
        // Needs TemplateResources to hold a context, since the title is looked up in the app's
        // resources on every call.
        return TemplateResources.getInstance().getContext().getResources().getString(R.string.message_title_24);
    }
}
