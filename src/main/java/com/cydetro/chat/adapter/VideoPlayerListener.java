/*
 * Player callback bound to one row's holder. It switches that row's cover image, player view and
 * four overlay layouts between states as the player reports them. It shares the adapter's
 * playingHolder and clears it when the row returns to its cover, and it uses the adapter as the
 * fade's listener so that the cover ends up hidden.
 */
package com.cydetro.chat.adapter;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.cydetro.chat.view.PlayerCallback;

final class VideoPlayerListener implements PlayerCallback {
   final MomentAdapter adapter;
   final MomentViewHolder2 holder;

   VideoPlayerListener(MomentAdapter adapter, MomentViewHolder2 holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onPlaybackEnded() {
      // fade the cover image out; the adapter hides it when the animation ends
      ViewCompat.animate(this.holder.videoThumb).setListener(this.adapter).alpha(0.0F).setDuration(100L).start();
      this.holder.textLayout.setVisibility(View.GONE);
      this.holder.imageLayout.setVisibility(View.GONE);
      this.holder.thumbLayout.setVisibility(View.VISIBLE);
      this.holder.timeLayout.setVisibility(View.GONE);
   }

   @Override
   public final void resetToCover() {
      // Restores the same state that getView starts each row in, except that textLayout is shown,
      // and drops the adapter's reference so later resets skip this row.
      ViewCompat.animate(this.holder.videoThumb).cancel();
      this.holder.videoThumb.setAlpha(1.0F);
      this.holder.videoThumb.setVisibility(View.VISIBLE);
      this.holder.videoPlayer.setVisibility(View.GONE);
      this.holder.textLayout.setVisibility(View.VISIBLE);
      this.holder.imageLayout.setVisibility(View.GONE);
      this.holder.thumbLayout.setVisibility(View.GONE);
      this.holder.timeLayout.setVisibility(View.GONE);
      if(this.adapter.playingHolder != null) {
         this.adapter.playingHolder = null;
      }

   }

   @Override
   public final void showLoading() {
      this.holder.videoThumb.setVisibility(View.GONE);
      this.holder.videoPlayer.setVisibility(View.VISIBLE);
      this.holder.textLayout.setVisibility(View.GONE);
      this.holder.imageLayout.setVisibility(View.VISIBLE);
   }

   @Override
   public final void showPlayer() {
      this.holder.videoPlayer.setVisibility(View.VISIBLE);
   }

   @Override
   public final void showVolumeClose() {
      // thumbLayout and timeLayout are always set opposite each other; showVolumeOpen swaps them
      // back.
      this.holder.thumbLayout.setVisibility(View.GONE);
      this.holder.timeLayout.setVisibility(View.VISIBLE);
   }

   @Override
   public final void showVolumeOpen() {
      this.holder.thumbLayout.setVisibility(View.VISIBLE);
      this.holder.timeLayout.setVisibility(View.GONE);
   }
}
