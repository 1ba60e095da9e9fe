package com.cydetro.chat.activity;

import android.support.v4.widget.bn;

final class StickerRefreshListener implements bn {
 final MyStickerActivity activity;

 StickerRefreshListener(MyStickerActivity myStickerActivity) {
  activity = myStickerActivity;
 }

 /**
  * Reloads the whole sticker list; the results come back through the command callbacks.
  */
 @Override
 public final void a() {
  activity.loadMyStickers();
 }
}
