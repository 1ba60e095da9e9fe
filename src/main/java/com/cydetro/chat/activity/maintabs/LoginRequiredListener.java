/*
 * Called by MomentListCallback when an action needs a logged-in account but loggedIn is false.
 */
package com.cydetro.chat.activity.maintabs;

public interface LoginRequiredListener {
    void onLoginRequired();
}
