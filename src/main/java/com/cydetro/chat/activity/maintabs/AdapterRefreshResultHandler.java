/*
 * Handles a command result for NearByFeedsActivity. A SUCCESS code posts AdapterRefreshTask to the
 * UI thread so the nearby adapter redraws, and every other code is ignored.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class AdapterRefreshResultHandler implements CommandCallback {
    final NearByFeedsActivity activity;

    AdapterRefreshResultHandler(NearByFeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        // CommandTypeSwitchMap0 holds 1 for SUCCESS and 2 for FAILURE at index code minus 1. A
        // code with no entry reads 0 and falls to default.
        switch(CommandTypeSwitchMap0.ordinals[(-1 + commandResult.getCode())]) {
            case 1:
                TalentApplication.runOnUiThread(new AdapterRefreshTask(this));
                break;
            default:
                break;
        }
    }
}
