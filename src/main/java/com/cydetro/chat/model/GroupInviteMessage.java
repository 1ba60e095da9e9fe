/*
 * Message carrying a group invitation: toContentJson writes the group id, name, number,
 * transaction id and display text under short keys. parseContent reads the first four back and
 * rebuilds the display text from a string template, and that built text is the message title.
 */
package com.cydetro.chat.model;

import com.cydetro.chat.R;
import chat.format.TemplateResources;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInviteMessage extends Message2 {
    private static final String TAG = GroupInviteMessage.class.getSimpleName();
    protected String groupId;
    protected String groupName;
    protected String groupNumber;
    protected String transId;
    protected String content;
    /**
     * Shared TemplateResources instance used to format the display text.
     */
    TemplateResources strings = TemplateResources.getInstance();
    
    public GroupInviteMessage() {
        // GroupAuthMessage replaces this type in its own constructor.
        setContentType("groupinvite");
    }
    
    @Override
    public JSONObject toContentJson() {
        JSONObject json = super.toContentJson();
        try {
            if (groupId != null) {
                json.put("gid", groupId);
            }
            if (groupName != null) {
                json.put("gname", groupName);
            }
            if (groupNumber != null) {
                json.put("gnumb", groupNumber);
            }
            if (transId != null) {
                json.put("trid", transId);
            }
            if (content != null) {
                json.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    @Override
    public void parseContent(JSONObject json) {
        super.parseContent(json);
        try {
            // Each key is optional, and a missing one leaves its field as it was; a wrong-typed
            // value throws and skips the rest, including the text rebuild.
            if (json.has("gid")) {
                this.groupId = json.getString("gid");
            }
            if (json.has("gname")) {
                this.groupName = json.getString("gname");
            }
            if (json.has("gnumb")) {
                this.groupNumber = json.getString("gnumb");
            }
            if (json.has("trid")) {
                this.transId = json.getString("trid");
            }
            // The content key is not read back: the text comes from group_title_17 filled with
            // name and number, either of which may be null.
            String[] objects = { groupName, groupNumber };
            this.content = strings.formatString(R.string.group_title_17, objects, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public final String getGroupId() {
        return groupId;
    }
    
    public final String getTransId() {
        return transId;
    }
    
    public final String getContent() {
        return content;
    }
    
    @Override
    public String[] getContentIds() {
        return null;
    }
    
    @Override
    public String getTitle() {
        return content;
    }
    
}
