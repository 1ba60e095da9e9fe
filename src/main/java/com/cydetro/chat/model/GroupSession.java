/*
 * Holder pairing a GroupInfo with a ParamMap session through plain accessors; it has no JSON
 * handling of its own.
 */
package com.cydetro.chat.model;

import com.bradavia.data.ParamMap;

/**
 * 群组会话的数据模型
 */
public final class GroupSession {
    protected GroupInfo group;
    ParamMap session;

    public final ParamMap getSession() {
        return session;
    }
   
    public final void setGroup(GroupInfo group) {
        this.group = group;
    }
    
    public final void setSession(ParamMap session) {
        this.session = session;
    }
    
    public final GroupInfo getGroup() {
        return group;
    }
    
}
