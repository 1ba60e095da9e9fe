package com.cydetro.chat.activity.createGroup;

/**
 * Both click listeners pass the row's title as userID and its role code as position.
 */
public interface MemberActionCallback {

    /**
     * Called when the manage action of a member row is clicked.
     */
    void onMemberAction(String userID, int position);
}
