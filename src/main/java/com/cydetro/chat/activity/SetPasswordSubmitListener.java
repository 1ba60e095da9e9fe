/*
 * Validates and submits a password change from SetPasswordActivity. It copies the inputs into the
 * activity's fields, then checks the old password (only when its row is shown), the new password
 * and the confirmation. The first check that fails stops the submit with a toast. When all pass,
 * it shows loading and sends changePassword to IUserModule.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.TopBarCallback;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class SetPasswordSubmitListener implements TopBarCallback {
    final SetPasswordActivity activity;

    SetPasswordSubmitListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        //关闭键盘
        AppUtils.hideKeyboardFromEditText(this.activity.confirmPasswordInput);

        // These values are stored on the activity before its isNewPasswordValid and isConfirmMatch
        // checks run.
        this.activity.newPassword = this.activity.newPasswordInput.getText().toString();
        this.activity.confirmPassword = this.activity.confirmPasswordInput.getText().toString();

        // When the old-password row is hidden, oldInput is not read here and keeps whatever value
        // the activity already holds.
        if (this.activity.oldLayout.isShown()) {
            this.activity.oldInput = this.activity.oldPasswordInput.getText().toString();
            if (!this.activity.checkOldPassword()) {
                ToastInfo toastInfo = new ToastInfo(Integer.valueOf(R.string.me_tip_21));
                ToastManager.getInstance().show(toastInfo);
                return;
            }
        }
        if (!this.activity.isNewPasswordValid()) {
            ToastInfo toastInfo = new ToastInfo(Integer.valueOf(R.string.me_tip_8));
            ToastManager.getInstance().show(toastInfo);
        } else if (!this.activity.isConfirmMatch()) {
            ToastInfo toastInfo2 = new ToastInfo(Integer.valueOf(R.string.regist_tip_3));
            ToastManager.getInstance().show(toastInfo2);
        } else {
            AppUtils.showLoading(this.activity, this.activity.rootLayout);

            // oldInput and newPassword go as the arguments, and the result reaches
            // ChangePasswordResultHandler.
            Command command = new Command("IUserModule",
                    "changePassword", this.activity.oldInput, this.activity.newPassword);
            command.addCallback(new ChangePasswordResultListener(this));
            CommandCenter.getInstance().executeAsync(command);
        }
    }
}
