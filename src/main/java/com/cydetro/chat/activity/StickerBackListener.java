/*
 * Closes the sticker screen when the top bar back action fires, without setting a result.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class StickerBackListener implements TopBarCallback {
 final MyStickerActivity activity;

 StickerBackListener(MyStickerActivity myStickerActivity) {
  activity = myStickerActivity;
 }

 @Override
 public final void onAction() {
  activity.finish();
 }
}
