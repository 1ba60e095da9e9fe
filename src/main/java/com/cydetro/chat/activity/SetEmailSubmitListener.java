/*
 * Submits the email typed on the set-email screen. When the input has text and passes
 * AppUtils.isValidEmail, it hides the keyboard, shows loading and sends an asynchronous emailBind
 * command to IUserModule. An invalid address shows the regist_tip_1 toast instead.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.TopBarCallback;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class SetEmailSubmitListener implements TopBarCallback {
    final SetEmailActivity activity;

    SetEmailSubmitListener(SetEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // When hasText is false the tap is ignored and no toast is shown.
        if (this.activity.hasText) {
            String email = this.activity.emailInput.getText().toString();
            if (AppUtils.isValidEmail(email)) {
                // call emailBind API
                AppUtils.hideKeyboardFromEditText(this.activity.emailInput);
                AppUtils.showLoading(this.activity, this.activity.rootLayout);

                Command command = new Command("IUserModule",
                        "emailBind", email);
                // The result reaches EmailBindResultHandler2, which hides the loading indicator
                // shown above.
                EmailBindResultListener listener = new EmailBindResultListener(this);
                command.addCallback(listener);
                CommandCenter.getInstance().executeAsync(command);
            } else {
                ToastInfo toastInfo = new ToastInfo(Integer.valueOf(R.string.regist_tip_1));
                ToastManager.getInstance().show(toastInfo);
            }
        }
    }
}
