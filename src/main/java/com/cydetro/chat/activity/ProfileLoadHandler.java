/*
 * Applies a loaded page of moments on the UI thread. A refresh replaces momentList and a load-more
 * appends to it; then the adapter, the swipe and load indicators and the empty placeholder are
 * updated.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;
import com.bradavia.data.ParamMap;

final class ProfileLoadHandler implements TaskHandler {
 final ProfileCommandCallback callback;
 final ParamMap moments;
 final int count;

 ProfileLoadHandler(ProfileCommandCallback commandCallback, ParamMap paramMap, int loadedCount) {
  callback = commandCallback;
  moments = paramMap;
  count = loadedCount;
 }

 @Override
 public final void handle() {
  if (callback.refresh) {
   callback.activity.momentList = moments;
  } else {
   callback.activity.momentList.append(moments);
  }
  callback.activity.momentAdapter.setItems(callback.activity.momentList);
  callback.activity.refreshLayout.setRefreshing(false);
  callback.activity.refreshLayout.setLoading(false);
  callback.activity.loadLayout.setVisibility(View.GONE);

  MyMomentsProfileActivity.updateNoImageLayout(callback.activity, callback.activity.momentList);
  // refreshing stays true only when the load filled a page, which lets CommentVisibilityListener
  // load more; with a page of 20, a load of 12 clears it and a load of 20 keeps it.
  callback.activity.refreshing = true;
  if (count < callback.page) {
   callback.activity.refreshing = false;
  }
  callback.activity.momentAdapter.notifyDataSetChanged();
 }
}
