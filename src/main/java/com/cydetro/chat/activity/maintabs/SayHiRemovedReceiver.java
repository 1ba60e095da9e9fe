/*
 * Reacts to every event it receives, with no payload check, by scheduling SayHiRemovedTask on the
 * UI thread to drop the "sayhiId" entry from the session list.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class SayHiRemovedReceiver extends EventListener {
  final SessionListActivity activity;

  SayHiRemovedReceiver(SessionListActivity activity, EventBus bus) {
    super(bus);
    this.activity = activity;
  }

  @Override
  public void onEvent(Event data) {
    TalentApplication.runOnUiThread(new SayHiRemovedTask(this));
  }
}
