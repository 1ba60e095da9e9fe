/*
 * Confirm action for the ID edit screen. It hides the keyboard, reads the typed ID and validates
 * it. An invalid ID shows a toast; a valid one opens a confirmation dialog whose positive button
 * sends the update through MissIdDialogClickListener.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.OnActionListener;

class MissIdConfirmListener implements OnActionListener {

    final MissIdActivity activity;

    MissIdConfirmListener(MissIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        AppUtils.hideKeyboardFromEditText(activity.idEdit);
        // The ID is stored on the activity because the dialog listener and the result tasks read
        // it after this method returns.
        activity.missId = activity.idEdit.getText().toString();
        if (null == activity.missId || !MissIdActivity.isValidMissId(activity.missId)) {
            ToastManager.getInstance().show(new ToastInfo(R.string.me_tip_2));
        } else {
            // The negative button has no listener, so it only dismisses the dialog.
            new DialogBuilder(activity)
                    .setMessage(activity.missId + "\n" + activity.getString(R.string.me_tip_6) + "\n" + activity.getString(R.string.me_tip_7))
                    .setPositiveButton(R.string.public_btn_4, new MissIdDialogClickListener(this))
                    .setNegativeButton(R.string.public_btn_2, null)
                    .setCancelable(true).buildDialog().show();
        }
    }
}
