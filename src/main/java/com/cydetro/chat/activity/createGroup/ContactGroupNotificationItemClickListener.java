/*
 * Opens the group profile screen when a notification row is tapped. It passes the row's subtitle
 * as contactGroupId, plus an extra that marks this fragment as the source.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.model.ChatItem;

final class ContactGroupNotificationItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ContactGroupNotificationFragment fragment;

  ContactGroupNotificationItemClickListener(ContactGroupNotificationFragment chatNotificationFragment)
  {
    this.fragment = chatNotificationFragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // Reads the fragment's items at the list position; the subtitle, not the item id, identifies
    // the group, as it does in the adapter's lookup.
    String chatItem = ((ChatItem)this.fragment.items.getAt(position)).getSubtitle();
    Intent intent = new Intent(this.fragment.activity3, ContactGroupProfileActivity.class);
    intent.putExtra("contactGroupId", chatItem);
    intent.putExtra("from_gragment", "from_gragment_group_notification");
    ActivityTracker.getInstance().startTrackedActivity(this.fragment.activity3, intent);
  }
}
