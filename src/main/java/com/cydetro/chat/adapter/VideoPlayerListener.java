package com.cydetro.chat.adapter;

import android.support.v4.view.ViewCompat;

import com.cydetro.chat.view.PlayerCallback;

/**
 * Player callbacks for one row; each switches which overlays of that holder are visible. Field
 * names map to ids as bound in MomentAdapter.getView.
 */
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
      // After playback, only thumbLayout, the volume-open layout, stays visible.
      this.holder.textLayout.setVisibility(8);
      this.holder.imageLayout.setVisibility(8);
      this.holder.thumbLayout.setVisibility(0);
      this.holder.timeLayout.setVisibility(8);
   }

   @Override
   public final void resetToCover() {
      ViewCompat.animate(this.holder.videoThumb).cancel();
      this.holder.videoThumb.setAlpha(1.0F);
      this.holder.videoThumb.setVisibility(0);
      this.holder.videoPlayer.setVisibility(8);
      this.holder.textLayout.setVisibility(0);
      this.holder.imageLayout.setVisibility(8);
      this.holder.thumbLayout.setVisibility(8);
      this.holder.timeLayout.setVisibility(8);
      if(this.adapter.playingHolder != null) {
         this.adapter.playingHolder = null;
      }

   }

   @Override
   public final void showLoading() {
      this.holder.videoThumb.setVisibility(8);
      this.holder.videoPlayer.setVisibility(0);
      this.holder.textLayout.setVisibility(8);
      this.holder.imageLayout.setVisibility(0);
   }

   @Override
   public final void showPlayer() {
      this.holder.videoPlayer.setVisibility(0);
   }

   @Override
   public final void showVolumeClose() {
      this.holder.thumbLayout.setVisibility(8);
      this.holder.timeLayout.setVisibility(0);
   }

   @Override
   public final void showVolumeOpen() {
      this.holder.thumbLayout.setVisibility(0);
      this.holder.timeLayout.setVisibility(8);
   }
}
