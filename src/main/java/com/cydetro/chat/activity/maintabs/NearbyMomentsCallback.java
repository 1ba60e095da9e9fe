/*
 * Receives the result of a nearby-moments command and, for success or failure, posts the matching
 * handler through TalentApplication, carrying the offset and pageSize of the request that produced
 * it.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class NearbyMomentsCallback implements CommandCallback {

    final Integer offset;
    final Integer pageSize;
    final NearbyMomentFragment fragment;

    NearbyMomentsCallback(NearbyMomentFragment fragment, Integer offset, Integer pageSize) {
        this.fragment = fragment;
        this.offset = offset;
        this.pageSize = pageSize;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                TalentApplication.post(new NearbyMomentsSuccessHandler(this, result));
                break;
            case CommandResultType.FAILURE:
                TalentApplication.post(new NearbyMomentsFailureHandler(this));
                break;
            // Any other result code is ignored, so neither handler runs and the refresh indicators
            // are left as they are.
            default:
                break;
        }
    }
}
