/*
 * Reloads the user's stickers through loadMyStickers when the sticker screen's SwipeRefreshLayout
 * is pulled.
 */
package com.cydetro.chat.activity;

import android.support.v4.widget.SwipeRefreshLayout;

final class StickerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
 final MyStickerActivity activity;

 StickerRefreshListener(MyStickerActivity myStickerActivity) {
  activity = myStickerActivity;
 }

 @Override
 public final void onRefresh() {
  activity.loadMyStickers();
 }
}
