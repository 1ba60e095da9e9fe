package com.cydetro.chat.adapter;

import com.cydetro.chat.model.LocationInfo;

/**
 * Callbacks from LikedUserAdapter rows. Both receive the LocationInfo that was bound when the row
 * was drawn.
 */
public interface LikedUserActionListener {
    
    /**
     * When a user item is clicked.
     * 
     * @param user
     *            : The user clicked.
     */
    public void onItemClicked(LocationInfo user);
    
    /**
     * When to follow the user.
     * 
     * @param user
     *            : The user to follow.
     */
    public void onFollowClicked(LocationInfo user);

}
