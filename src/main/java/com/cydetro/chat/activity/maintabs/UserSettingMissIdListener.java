/*
 * Event bus listener that updates the settings screen when its id value changes. It formats the
 * value into a string resource and shows it in missIdText.
 */
package com.cydetro.chat.activity.maintabs;

import chat.format.TemplateResources;

import com.cydetro.chat.R;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class UserSettingMissIdListener extends EventListener {
    final UserSettingActivity activity;

    UserSettingMissIdListener(UserSettingActivity activity, EventBus bus) {
        super(bus);
        this.activity = activity;
    }

    @Override
    public void onEvent(Event evt) {
        // missId is overwritten even when the event carries no value; the displayed text is
        // updated only for a non-null id.
        this.activity.missId = (String) evt.getParam("missidchanged");
        if (this.activity.missId != null) {
            this.activity.missIdDisplay = TemplateResources.getInstance().formatString(R.string.me_title_43, new String[]{this.activity.missId}, null);
            this.activity.missIdText.setText(this.activity.missIdDisplay);
        }
    }
}
