/*
 * Runs 300 ms after the crop layout reopens. It scrolls the grid so the picked item's top sits one
 * screen width below the list top, just under the square crop area.
 */
package com.cydetro.chat.activity.maintabs;

import android.support.v7.widget.LinearLayoutManager;

import chat.log.SafeTimerTask;

final class ScrollToPositionTask extends SafeTimerTask {
  final ShowAnimEndListener owner;

  ScrollToPositionTask(ShowAnimEndListener owner) {
    this.owner = owner;
  }

  @Override
  public void execute() {
    // The grid uses a GridLayoutManager, which is a LinearLayoutManager subclass, so this cast
    // holds.
    owner.picker.layoutManager = (LinearLayoutManager) owner.picker.recyclerView.getLayoutManager();
    // An item that is not currently laid out gives null, and then no scroll happens.
    if (owner.picker.layoutManager.findViewByPosition(owner.position) != null) {
      int top = owner.picker.layoutManager.findViewByPosition(owner.position).getTop();
      owner.picker.recyclerView.smoothScrollBy(0, (int) (top - owner.picker.screenWidth));
    }
  }
}
