/*
 * Starts the social login when an account item is picked. A new login helper is stored on the
 * activity, given the bind listener, and asked to log in. The picked item's id is not used.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.FacebookLoginHelper;
import com.cydetro.chat.view.OnItemSelectListener;

class MyAccountSelectListener implements OnItemSelectListener {

    final MyAccountActivity activity;

    MyAccountSelectListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id) {
        activity.resultHandlerHost = new FacebookLoginHelper(activity);
        MyAccountFacebookBindListener listener = new MyAccountFacebookBindListener(this);
        activity.resultHandlerHost.setListener(listener);
        activity.resultHandlerHost.login();
    }
}
