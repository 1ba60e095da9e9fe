package com.cydetro.chat.adapter;

/**
 * onMemberSelected is called from getView with a thumbnail URL, possibly repeatedly for the same
 * member.
 */
public interface MentionWithAllListener {

    /**
     * Called when a member's avatar thumbnail is not cached locally.
     * @param memberId : The thumbnail URL of the member's avatar.
     */
    void onMemberSelected(String memberId);
    
    /**
     * Do with selecting the mentioned member with all option.
     */
    void onAllSelected();
}
