/*
 * Receives the outcome of the social login started from the account screen. Error and cancel
 * remove the loading overlay and show a toast. Success reads the id field of the login response
 * and sends it in an async facebookBind command, and FacebookBindResultListener relays that
 * command's result.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.LoginListener2;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import org.json.JSONException;
import org.json.JSONObject;

class MyAccountFacebookBindListener implements LoginListener2 {

    final MyAccountSelectListener parent;

    MyAccountFacebookBindListener(MyAccountSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoginError() {
        AppUtils.hideLoading(parent.activity.rootLayout);
        MyAccountActivity.showToast5(parent.activity.getString(R.string.me_tip_17));
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        String facebookToken = null;
        try {
            // If the response has no id field, the exception is printed and the command is still
            // sent with a null token.
            facebookToken = response.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Command command = new Command("IUserModule", "facebookBind", facebookToken);
        FacebookBindResultListener listener = new FacebookBindResultListener(this);
        command.addCallback(listener);
        CommandCenter.getInstance().executeAsync(command);
    }

    @Override
    public void onLoginCancel() {
        AppUtils.hideLoading(parent.activity.rootLayout);
        MyAccountActivity.showToast5(parent.activity.getString(R.string.me_tip_36));
    }
}
