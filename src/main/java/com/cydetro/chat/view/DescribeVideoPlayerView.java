/*
 * Wraps a VideoView inflated from des_video_player_layout and attaches prepared and completion
 * listeners that are given this view. setVideoPath, restart and pause pass straight through to
 * that VideoView.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.cydetro.chat.R;

public class DescribeVideoPlayerView extends RelativeLayout {

  private Context context;
  VideoView videoView;
  /**
   * Field initializers run before any constructor body, so both listeners exist by the time init
   * attaches them.
   */
  MediaPlayer.OnCompletionListener completionListener = new ReplayCompletionListener(this);
  MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener3(this);

  public DescribeVideoPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // All three constructors inflate the layout through init, so videoView is set however the view
    // is created.
    init(context);
  }

  public DescribeVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public DescribeVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    View view = inflate(context, R.layout.des_video_player_layout, this);
    videoView = (VideoView) view.findViewById(R.id.view_video);
    videoView.setOnPreparedListener(preparedListener);
    videoView.setOnCompletionListener(completionListener);
  }

  /**
   * Playback restarts by seeking to 0 and then starting, which works both after completion and
   * while paused.
   */
  public final void restart() {
    videoView.seekTo(0);
    videoView.start();
  }

  private String videoPath;

  public final void setVideoPath(String videoPath) {
    this.videoPath = videoPath;
    videoView.setVideoPath(videoPath);
  }

  public final void pause() {
    videoView.pause();
  }
}
