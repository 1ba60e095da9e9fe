/*
 * Runs after the ID update succeeds. It posts a missidchanged event carrying the new ID to
 * EventBus subscribers, then removes the loading overlay and closes MissIdActivity.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

class MissIdChangedTask implements TaskHandler {

    final MissIdUpdateResultListener parent;

    MissIdChangedTask(MissIdUpdateResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        Event event = new Event("missidchanged");
        event.put("missidchanged", parent.parent.parent.activity.missId);
        EventBus.getInstance().post(event);

        AppUtils.hideLoading(parent.parent.parent.activity.rootLayout);
        parent.parent.parent.activity.finish();
    }
}
