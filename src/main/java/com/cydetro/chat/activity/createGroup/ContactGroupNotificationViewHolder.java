/*
 * Caches the avatar, title and time views of one notification row; the adapter stores it as the
 * row's tag and fills these views on every bind.
 */
package com.cydetro.chat.activity.createGroup;

import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

final class ContactGroupNotificationViewHolder
{
  public TalentRoundImageView avatar;
  public TextView title;
  public TextView time;
  final ContactGroupNotificationAdapter adapter;

  ContactGroupNotificationViewHolder(ContactGroupNotificationAdapter contactGroupNotificationAdapter)
  {
    this.adapter = contactGroupNotificationAdapter;
  }
}
