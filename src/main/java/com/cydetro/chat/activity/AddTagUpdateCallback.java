/*
 * Rebuilds the activity's searchTags list from a successful tag search, on the UI thread, after
 * AddTagCommandCallback posts it.
 */
package com.cydetro.chat.activity;

import android.view.View;

import java.util.List;

import chat.log.TaskHandler;
import com.bradavia.commandcenter.CommandResult;

final class AddTagUpdateCallback implements TaskHandler {
 final AddTagCommandCallback callback;
 final CommandResult result;

 AddTagUpdateCallback(AddTagCommandCallback commandCallback, CommandResult commandResult) {
  callback = commandCallback;
  result = commandResult;
 }

 @SuppressWarnings("unchecked")
 @Override
 public final void handle() {
  // The list is emptied first, so a response whose keyword no longer matches the search box leaves
  // the adapter showing nothing rather than old tags.
  callback.activity.searchTags.clear();
  String searchTxt = callback.activity.searchEdit.getText().toString();
  // A response is applied only if it is for the text still typed; for example, a reply for "ca"
  // that arrives after the box reads "cat" is dropped.
  if (searchTxt != null && searchTxt.length() != 0
    && searchTxt.equals(callback.keyword)) {
   List<String> resultList = (List<String>)result.getData();
   // The searched keyword goes first, and the loop skips any result equal to it, so results
   // ["cats","cat"] for "cat" give ["cat","cats"].
   callback.activity.searchTags.add(callback.keyword);
   if (resultList != null && resultList.size() != 0) {
    for (int i = 0; i < resultList.size(); i++) {
     String str = resultList.get(i);
     if (!callback.keyword.equals(str)) {
      callback.activity.searchTags.add(str);
     }
    }
   }
   if (callback.activity.searchTags.size() != 0) {
    callback.activity.loadLayout.setVisibility(View.GONE);
    callback.activity.searchAdapter.setTags(callback.activity.searchTags);
   }
  }
  // Runs on both paths, so the cleared or rebuilt list is redrawn.
  callback.activity.searchAdapter.notifyDataSetChanged();
 }
}
