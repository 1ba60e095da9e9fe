/*
 * Message2 subtype for plain text, tagged with content type "text". It adds a single content key
 * to the parent's content JSON in both directions, calling the parent first, and uses that content
 * as its title; getContentIds returns null.
 */
package com.cydetro.chat.model;

import chat.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessage extends Message2{
    private static final String TAG4 = TextMessage.class.getSimpleName();

    protected String content;


    public TextMessage(){
        this.setContentType("text");
    }

    public final JSONObject toContentJson(){
        JSONObject json = super.toContentJson();
        try {
            // A null content is left out, as put with a null value removes the key.
            json.put("content",this.content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public final void setContent(String content){
        this.content = content;
    }

    public final void parseContent(JSONObject json){
        super.parseContent(json);
        try {
            // Without a content key the old content stays; a failure is printed and logged with
            // the JSON being parsed.
            if (json.has("content"))
                this.content = json.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG4,"Parse text message failed, " + e.getMessage() + " json " + json);
        }
    }


    public final String getContent(){
        return this.content;
    }



    public final String[] getContentIds() {
        return null;
    }

    public final String getTitle() {
        return content;
    }
}
