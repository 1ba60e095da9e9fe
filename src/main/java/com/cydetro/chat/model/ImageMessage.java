/*
 * Message model for an image: it carries a transfer file id, a resource id and a size inside the
 * message content. toContentJson writes them under trid, rid and size, and parseContent reads them
 * back. The title is a string resource chosen by the inherited snap flag.
 */
package com.cydetro.chat.model;

import com.cydetro.chat.R;
import chat.format.TemplateResources;
import chat.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model data of image message.
 */
public class ImageMessage extends Message2 {
    private static final String TAG9 = ImageMessage.class.getSimpleName();
    protected String fileId;
    protected String resourceId;
    protected int size;
    
    public ImageMessage() {
        setContentType("image");
    }
    
    @Override
    public final JSONObject toContentJson() {

        JSONObject json = super.toContentJson();
        try {
            // These keys are written without null checks; org.json drops a key whose value is
            // null, so an unset id is simply absent.
            json.put("trid", fileId);
            json.put("rid", resourceId);
            // size is a primitive int, so it is written as 0 when never set.
            json.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    public final void setSize(int size) {
        this.size = size;
    }
    
    public final void setFileId(String fileId) {
        this.fileId = fileId;
    }
    
    @Override
    public final void parseContent(JSONObject json) {
        super.parseContent(json);
        try {
            if (json.has("trid")) {
                this.fileId = json.getString("trid");
            }
            if (json.has("rid")) {
                this.resourceId = json.getString("rid");
            }
            if (json.has("size")) {
                this.size = json.getInt("size");
            }
            // Fills the inherited read flag with false when parsing leaves it null, so it holds a
            // definite value afterwards.
            if (read == null) {
                read = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Logs the failing JSON along with the error message, beyond the stack trace.
            Logger.error(TAG9, "Parse image message failed, " + e.getMessage() + " json " + json);
        }
    }
    
    public final String getFileId() {
        return fileId;
    }
    
    public final void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
    
    public final String getResourceId() {
        return resourceId;
    }
    
    @Override
    public final String[] getContentIds() {
        // Order is resource id, then file id; either entry can be null.
        return new String[] {
                resourceId, fileId
        };
    }
    
    @Override
    public final String getTitle() {
        if (snap) {
            return TemplateResources.getInstance().getContext().getResources().getString(R.string.message_title_20);
        }
        return TemplateResources.getInstance().getContext().getResources().getString(R.string.message_title_19);
    }
    
}
