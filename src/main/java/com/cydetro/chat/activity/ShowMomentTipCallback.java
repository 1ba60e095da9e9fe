/*
 * Runs on the UI thread for ProfileCommandCallback: it hides the loading row and shows the
 * moment_tip_5 toast.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ShowMomentTipCallback implements TaskHandler {
 final ProfileCommandCallback callback;

 ShowMomentTipCallback(ProfileCommandCallback commandCallback) {
  callback = commandCallback;
 }

 @Override
 public final void handle() {
  callback.activity.loadLayout.setVisibility(View.GONE);
  ToastManager.getInstance().show(new ToastInfo(R.string.moment_tip_5));
 }
}
