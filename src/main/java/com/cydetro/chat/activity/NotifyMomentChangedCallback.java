/*
 * Redraws the moments adapter on the UI thread after MomentActionListener has changed a moment's
 * like state.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class NotifyMomentChangedCallback implements TaskHandler {
 final MomentActionListener listener;

 NotifyMomentChangedCallback(MomentActionListener actionListener) {
  listener = actionListener;
 }

 @Override
 public final void handle() {
  listener.activity.momentAdapter.notifyDataSetChanged();
 }
}
