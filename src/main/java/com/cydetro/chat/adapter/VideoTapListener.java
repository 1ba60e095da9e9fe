/*
 * Tap listener on a row's video player: for a moment of type 2 it toggles mute on whatever holder
 * the adapter marks as playing, holding the adapter's lock while it does.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.Moment;

final class VideoTapListener implements View.OnClickListener {
   final MomentAdapter adapter;
   final Moment moment;

   VideoTapListener(MomentAdapter adapter, Moment moment) {
      this.adapter = adapter;
      this.moment = moment;
   }

   @Override
   public final void onClick(View view) {
      if(this.moment.getType().intValue() == 2) {
         synchronized(this.adapter) {
            if(this.adapter.playingHolder != null) {
               this.adapter.playingHolder.videoPlayer.toggleMute();
            }
         }
      }

   }
}
