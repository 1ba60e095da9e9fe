/*
 * Runs 300 ms after a cancelled photo selection. It scrolls the list back by the current crop
 * offset with flinging set, so the crop layout moves down with it, then re-enables cropping.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.SafeTimerTask;

final class DelayedScrollAndShowTask extends SafeTimerTask {
  final PickerItemListener owner;

  DelayedScrollAndShowTask(PickerItemListener owner) {
    this.owner = owner;
  }

  @Override
  public void execute() {
    owner.picker.flinging = true;
    owner.picker.recyclerView.smoothScrollBy(0, -(int) owner.picker.scrollOffset);

    owner.picker.setCropEnabled(true);
  }
}
