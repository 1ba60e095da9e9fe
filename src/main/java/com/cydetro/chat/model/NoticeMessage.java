/*
 * Message2 subtype for notices, tagged with content type "notice" and carrying content text and a
 * despjson string. toContentJson and parseContent extend the parent's content JSON with these two
 * keys, calling the parent first. The title shown is the content itself, and getContentIds returns
 * null.
 */
package com.cydetro.chat.model;

import chat.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeMessage extends Message2{
    private static final String TAG2 = NoticeMessage.class.getSimpleName();

    protected String content;
    protected String despjson;

    public NoticeMessage(){
        this.setContentType("notice");
    }

    public final JSONObject toContentJson(){
        JSONObject json = super.toContentJson();
        try {
            // Null fields are left out of the JSON, as put with a null value removes the key.
            json.put("content",this.content);
            json.put("despjson",this.despjson);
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
        // Keys absent from the JSON keep their old values; a parse error is both printed and
        // logged together with the failing JSON.
        try {
            if (json.has("content"))
                this.content = json.getString("content");
            if (json.has("despjson"))
                this.despjson = json.getString("despjson");
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG2,"Parse text message failed, " + e.getMessage() + " json " + json);
        }
    }


    public final String getContent(){
        return this.content;
    }

    public final void setDespjson(String despjson){
        this.despjson = despjson;
    }

    public final String getDespjson(){
        return this.despjson;
    }



    public final String[] getContentIds() {
        return null;
    }

    public final String getTitle() {
        return content;
    }
}
