/*
 * Lets the nearby moments screen ask its host to handle a logged-out user.
 */
package com.cydetro.chat.activity.maintabs;

public interface LoginRequiredCallback {
    void onLoginRequired();
}
