/*
 * Group invite variant for an authorization request: it adds an auth type, a token id and an
 * expiry time under the content keys authtype, tkid and etime on top of the invite fields. It also
 * replaces the display text with a different template.
 */
package com.cydetro.chat.model;

import com.cydetro.chat.R;
import chat.format.TemplateResources;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAuthMessage extends GroupInviteMessage {
    private static final String TAG8 = GroupInviteMessage.class.getSimpleName();
    public Long expireTime;
    public String authType;
    public String tokenId;
    TemplateResources strings2 = TemplateResources.getInstance();
    
    public GroupAuthMessage() {
        // Runs after the parent constructor, so this content type replaces the groupinvite type
        // set there.
        setContentType("groupauth");
    }
    
    @Override
    public final JSONObject toContentJson() {
        JSONObject content = super.toContentJson();
        try {
            if (authType != null) {
                content.put("authtype", authType);
            }
            if (tokenId != null) {
                content.put("tkid", tokenId);
            }
            if (expireTime != null) {
                content.put("etime", expireTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }
    
    @Override
    public final void parseContent(JSONObject json) {
        super.parseContent(json);
        try {
            if (json.has("authtype")) {
                authType = json.getString("authtype");
            }
            if (json.has("tkid")) {
                tokenId = json.getString("tkid");
            }
            if (json.has("etime")) {
                expireTime = json.getLong("etime");
            }
            String[] objects = { groupName };
            // Overwrites the content that the parent's parseContent has just built, formatting
            // message_title_30 with only the group name.
            content = strings2.formatString(R.string.message_title_30, objects, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public final String[] getContentIds() {
        // Returns null, as the invite does; no file or resource ids are attached.
        return null;
    }
    
    @Override
    public final String getTitle() {
        return content;
    }
    
}
