/*
 * Hides the load layout of the activity reached through the AddTagSearchTask's parent when run as
 * a task.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;

final class HideViewHandler
    implements TaskHandler
{
    final AddTagSearchTask parent;

    HideViewHandler(AddTagSearchTask addtagsearchtask)
    {
        parent = addtagsearchtask;
    }

    @Override
    public void handle()
    {
        // The view also gives up its layout space.
        parent.parent.activity.loadLayout.setVisibility(View.GONE);
    }
}
