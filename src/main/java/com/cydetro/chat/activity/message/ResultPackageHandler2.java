/*
 * Event bus listener for send results. It takes the ResultPackage from the event and finds the
 * sent record in the activity's messageData by the package's client id. It then posts a task that
 * updates that record's badge and redraws the list. A package with no client id, or with an id not
 * in messageData, changes nothing.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.services.push.tcp.incoming.ResultPackage;
import com.cydetro.chat.entity.MessageRecord;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ResultPackageHandler2 extends EventListener {
    final GroupChatActivity activity;

    ResultPackageHandler2(GroupChatActivity groupChatActivity, EventBus eventBus) {
        super(eventBus);
        this.activity = groupChatActivity;
    }

    @Override
    public final void onEvent(Event event) {
        ResultPackage resultPackage = (ResultPackage) event.get(ResultPackage.class
                .getSimpleName());
        // Code 1 means success and posts SuccessStatusUpdater; any other code, such as 0 or 2,
        // posts FailureStatusUpdater. A null package fails both branches and is ignored.
        if (resultPackage != null && resultPackage.getCode() != 1) {
            if (resultPackage != null && resultPackage.getClientId() != null) {
                MessageRecord messageRecord =
                        (MessageRecord) this.activity.messageData.get(resultPackage.getClientId());
                if (messageRecord != null) {
                    TalentApplication.post(new FailureStatusUpdater(
                            this, messageRecord));
                }
            }
        } else if (resultPackage != null && resultPackage.getClientId() != null) {
            MessageRecord messageRecord =
                    (MessageRecord) this.activity.messageData.get(resultPackage.getClientId());
            if (messageRecord != null) {
                TalentApplication.post(new SuccessStatusUpdater(
                        this, messageRecord));
            }
        }
    }
}
