/*
 * Completes the sticker reorder on the UI thread. It hides the loading overlay; on success it
 * closes the sort screen with a confirmation toast, and on one specific failure it reports the
 * error and returns a refresh request.
 */
package com.cydetro.chat.activity.message;

import android.app.Activity;
import android.content.Intent;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class StickerSortSaveResultTask implements TaskHandler {
    final StickerSortSaveResultListener resultListener;
    final CommandResult result;

    StickerSortSaveResultTask(StickerSortSaveResultListener resultListener, CommandResult result) {
        this.resultListener = resultListener;
        this.result = result;
    }

    @Override
    public final void handle() {
        // The overlay is hidden before the code is checked, so it goes away for every outcome,
        // including codes other than success and failure.
        AppUtils.hideLoading(resultListener.saveAction.activity.rootLayout);
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                // On success the screen closes without setting a result, so the caller gets the
                // default result code and no need_refresh extra.
                resultListener.saveAction.activity.finish();
                ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.sticker_tip_2)));
                break;
            case CommandResultType.FAILURE:
                // Only error code 1125 shows a tip and closes the screen with RESULT_OK and
                // need_refresh; any other failure leaves the activity open without a message.
                if (result.getError().getCode() == 1125) {
                    ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.sticker_tip_3)));
                    // The need_refresh flag goes back to the screen that started this one, inside
                    // the RESULT_OK intent.
                    Intent intent = new Intent();
                    intent.putExtra("need_refresh", true);
                    resultListener.saveAction.activity.setResult(Activity.RESULT_OK, intent);
                    resultListener.saveAction.activity.finish();
                }
                break;
        }
    }
}
