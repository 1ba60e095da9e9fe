/*
 * Caches the place-name and distance labels of one GroupListAdapter2 header.
 */
package com.cydetro.chat.adapter;

import android.widget.TextView;

public final class GroupTitleViewHolder
{
    public TextView location;
    public TextView distance;
}
