/*
 * Scrolls the list back by the current crop offset with flinging set, so the scroll listener moves
 * the crop layout along with it.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.SafeTimerTask;

final class DelayedScrollTask extends SafeTimerTask {
  final CropLoadListener owner;

  DelayedScrollTask(CropLoadListener owner) {
    this.owner = owner;
  }

  @Override
  public void execute() {
    owner.picker.flinging = true;
    owner.picker.recyclerView.smoothScrollBy(0, -(int) owner.picker.scrollOffset);
  }
}
