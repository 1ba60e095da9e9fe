package com.cydetro.chat.adapter;

/**
 * Called from getView, so it can fire again each time a row with an uncached thumbnail is rebound.
 */
public interface MentionMemberListener {
    
    /**
     * Called when a member's avatar thumbnail is not cached locally.
     * 
     * @param memberId
     *            : The thumbnail URL of the member's avatar.
     */
    void onMemberSelected(String memberId);
    
}
