package com.cydetro.chat.adapter;

import android.media.MediaPlayer;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.cydetro.chat.model.Moment;
import com.cydetro.chat.util.SoundPlayer;

final class VideoPlayClickListener implements View.OnClickListener {

    final MomentAdapter parent;
    final MomentViewHolder2 holder;
    final Moment moment;
    final int position;

    VideoPlayClickListener(MomentAdapter adapter, MomentViewHolder2 viewHolder, Moment item, int i) {
        parent = adapter;
        holder = viewHolder;
        moment = item;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // The thumbnail and image area are shown for every type. Only type 2 switches the shared
        // player.
        ViewCompat.animate(holder.videoThumb).cancel();
        holder.videoThumb.setAlpha(1.0F);
        holder.videoThumb.setVisibility(View.VISIBLE);
        holder.textLayout.setVisibility(View.GONE);
        holder.imageLayout.setVisibility(View.VISIBLE);
        if (moment.getType() == 2) {
            // Locks on the adapter so that playingHolder, selectedPosition and the shared player
            // change together.
            synchronized (parent) {
                // The previous holder is stopped and put back to its thumbnail state before this
                // holder takes over. It may be this same holder.
                if (parent.playingHolder != null) {
                    parent.playingHolder.videoPlayer.stop();
                    ViewCompat.animate(parent.playingHolder.videoThumb).cancel();
                    parent.playingHolder.videoThumb.setAlpha(1.0F);
                    parent.playingHolder.videoThumb.setVisibility(View.VISIBLE);
                    parent.playingHolder.textLayout.setVisibility(View.VISIBLE);
                    parent.playingHolder.videoPlayer.setVisibility(View.GONE);
                    parent.playingHolder.imageLayout.setVisibility(View.GONE);
                    parent.playingHolder.thumbLayout.setVisibility(View.GONE);
                    parent.playingHolder.timeLayout.setVisibility(View.GONE);
                    parent.playingHolder = null;
                }
                parent.playingHolder = holder;
                parent.selectedPosition = position;
                // 共享的播放器按需创建
                if (SoundPlayer.player == null) {
                    SoundPlayer.player = new MediaPlayer();
                }
                // Every holder is given this one MediaPlayer instance.
                holder.videoPlayer.setMediaPlayer(SoundPlayer.player);
            }
        }
    }
}
