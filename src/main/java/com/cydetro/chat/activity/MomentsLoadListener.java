/*
 * Callback for the moments query. On success it hands the result to MomentsRenderTask on the UI
 * thread along with maxCount, the upper cap on thumbnails shown. Any other result type is ignored.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class MomentsLoadListener implements CommandCallback {

    final MeProfile profile;
    /**
     * Upper bound on thumbnails, applied after the width-based count.
     */
    final Integer maxCount;

    MomentsLoadListener(final MeProfile profile, final Integer maxCount) {
        this.profile = profile;
        this.maxCount = maxCount;
    }

    @Override
    public final void onCommandResult(final CommandResult result) {
        switch (ResultCodeMap.codeMap[result.getCode() - 1]) {
            case 1:
                TalentApplication.runOnUiThread(new MomentsRenderTask(this, result));
                break;
            default:
                break;
        }
    }
}
