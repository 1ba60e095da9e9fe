/*
 * Record of one join application: the applicant as a NearbyUser, that user's profile and the
 * reason text, set only by the constructor and read by ApplicationListAdapter when a row is bound.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.entity.EntityBase;
import com.cydetro.chat.model.NearbyUser;
import com.cydetro.chat.model.UserProfile;

/**
 * 验证信息
 *
 */
public final class ApplicationNotice extends EntityBase {

    private NearbyUser user;
    private UserProfile profile;
    private String reason;


    public NearbyUser getUser() {
        return user;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public String getReason() {
        return reason;
    }

    public ApplicationNotice(NearbyUser user, UserProfile profile, String reason) {
        this.user = user;
        this.profile = profile;
        this.reason = reason;
    }

}
