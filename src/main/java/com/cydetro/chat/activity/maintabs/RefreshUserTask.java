/*
 * Updates a session entry from a refreshed user on the UI thread and redraws the list.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.cydetro.chat.model.UserProfile;

final class RefreshUserTask implements TaskHandler {
  final RefreshUserReceiver owner;
  final com.cydetro.chat.entity.UserProfile group;
  final String nickname;
  final UserProfile user;

  RefreshUserTask(RefreshUserReceiver owner, com.cydetro.chat.entity.UserProfile group, String nickname,
      UserProfile user) {
    this.owner = owner;
    this.group = group;
    this.nickname = nickname;
    this.user = user;
  }

  @Override
  public void handle() {
    // The entry's name takes the icon thumbnail value read by the receiver, and its email field
    // takes the user's name.
    group.setName(nickname);
    group.setEmail(user.getName());
    owner.activity.sessionAdapter.notifyDataSetChanged();
  }
}
