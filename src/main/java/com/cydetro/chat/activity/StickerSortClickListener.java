/*
 * Opens the sticker sort screen from the top bar with request code 123. It is started directly on
 * the activity rather than through ActivityTracker.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.activity.message.MyStickerSortActivty;
import com.cydetro.chat.view.TopBarCallback;

final class StickerSortClickListener implements TopBarCallback {
 final MyStickerActivity activity;

 StickerSortClickListener(MyStickerActivity myStickerActivity) {
  activity = myStickerActivity;
 }

 @Override
 public final void onAction() {
  Intent intent = new Intent(activity, MyStickerSortActivty.class);
  activity.startActivityForResult(intent, 123);
 }
}
