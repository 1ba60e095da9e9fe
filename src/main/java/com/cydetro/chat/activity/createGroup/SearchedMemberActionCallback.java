package com.cydetro.chat.activity.createGroup;

/**
 * Each click listener passes the row title as userID and the role code as position.
 */
public interface SearchedMemberActionCallback {

    /**
     * Called when the manage action of a member row is clicked.
     */
    void onMemberAction(String userID, int position);
}
