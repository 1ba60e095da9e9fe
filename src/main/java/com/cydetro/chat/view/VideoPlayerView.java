/*
 * Plays a video in a TextureView, from a cached file when a complete download exists and otherwise
 * by starting a download thread. setVideoUrl derives the cache paths, setMediaPlayer adds the
 * texture view and wires the listener objects, and playVideo then picks between the cached file
 * and a download. The listener, handler and download objects each receive this view and share its
 * package-private state, such as ready, downloading and downloadRequest. stop and release tear
 * down the download and remove the texture view. The callback is told when to show loading, volume
 * or cover states.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;

import java.io.File;

import org.apache.http.client.methods.HttpGet;

public class VideoPlayerView extends RelativeLayout {

    private Context context;
    private final static String TAG = VideoPlayerView.class.getSimpleName();

    MediaPlayer mediaPlayer;
    SurfaceTexture surfaceTexture;
    Surface surface;

    PlayerCallback callback;
    public final Handler handler = new VideoPlayerHandler(this);

    /**
     * Aborted by release whenever it is set.
     */
    HttpGet downloadRequest;
    String videoUrl;
    String videoPath;
    String completedFile;
    private String videoDir;

    boolean ready = false;
    boolean downloading = false;
    boolean playable = true;
    boolean hasSurface = false;
    boolean hasErrored = false;

    int bufferCount = 0;

    long startTime;
    long lastPosition;
    long totalBytes;

    com.cydetro.chat.config.RuntimeStorage settings;

    private VideoDownloadThread2 downloadThread;
    private MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener2(this);
    private MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener2(this);
    MediaPlayer.OnErrorListener errorListener = new VideoErrorListener2(this);

    TextureView.SurfaceTextureListener surfaceListener = new VideoSurfaceListener(this);
    private TextureView textureView;
    private boolean muted = false;
    private boolean stopped = false;
    private boolean completed = false;

    public VideoPlayerView(final Context context, final AttributeSet attr, final int style,
                           final int stylea) {
        super(context, attr, style, stylea);
        init(context);
    }

    public VideoPlayerView(final Context context, final AttributeSet attr, final int style) {
        super(context, attr, style);
        init(context);
    }

    public VideoPlayerView(final Context context, final AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    /**
     * Initialize the VideoPlayerView
     *
     * @param context
     */
    private void init(final Context context) {
        this.context = context;
        inflate(context, R.layout.video_player_layout, this);

        settings = com.cydetro.chat.config.RuntimeStorage.getInstance();
    }

    private boolean isMuted = false;
    /**
     * Plays the downloaded file if it is complete, otherwise starts downloading it.
     */
    public final void playVideo() {

        // Needs setVideoUrl and setMediaPlayer to have run first; any failure, including a missing
        // player, is caught, releases the view and returns the row to its cover.
        try {
            if (videoUrl != null) {
                File completedFil = new File(completedFile);
                File videoF = new File(videoPath);
                boolean playDownloaded = true;

                // Without the completed marker, any partial video file is passed to b_2.b before
                // the download starts again; if the marker exists but the video file does not, it
                // downloads as well.
                if (!completedFil.exists()) {
                    if (videoF.isFile() && videoF.exists()) {
                        com.yixia.a.b.b_2.b(videoF);
                    }
                    playDownloaded = false;
                } else if (!videoF.isFile() || !videoF.exists()) {
                    playDownloaded = false;
                }

                if (!playDownloaded) {

                    downloadThread = new VideoDownloadThread2(this);
                    downloading = true;
                    downloadThread.start();

                } else {

                    ready = true;
                    mediaPlayer.setDataSource(videoPath);
                    // prepare blocks until the player can start.
                    mediaPlayer.prepare();

            }
        }} catch (Throwable t) {
            t.printStackTrace();
            release();
            if (callback != null) callback.resetToCover();
        }
    }

    /**
     * Attaches the given media player (or a new one if null) to a fresh texture view.
     *
     * @param mediaPlayer
     */
    public final void setMediaPlayer(final MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // A new texture view is inflated on every call, since release removes the previous one.
        textureView = (TextureView) LayoutInflater.from(context).inflate(R.layout.my_text_ture_view_layout,null);
        addView(textureView);
        textureView.setSurfaceTextureListener(surfaceListener);
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }
        // reset returns a passed-in player to its idle state before the listeners are attached.
        this.mediaPlayer.reset();
        this.mediaPlayer.setOnPreparedListener(preparedListener);
        this.mediaPlayer.setOnCompletionListener(completionListener);
        this.mediaPlayer.setOnErrorListener(errorListener);

        if (callback != null) {
            callback.showLoading();
        }

    }

    public final void setCallback(final PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * For a cache path P, the video is P.mp4 and the completed marker is P/completed; playVideo
     * checks both.
     */
    public final void setVideoUrl(final String url) {
        this.videoUrl = url;
        videoPath = com.cydetro.chat.util.AppUtils.getCachePath(url) + ".mp4";
        videoDir = com.cydetro.chat.util.AppUtils.getCachePath(url) + File.separator;
        completedFile = videoDir + "completed";
    }

    /**
     * Aborts any download request and removes the texture view, but leaves the MediaPlayer itself
     * in place.
     */
    public final void release() {
        com.cydetro.chat.util.SoundPlayer.release();

        bufferCount = 0;

        // Stop downloading the video (if applicable)
        if (downloadRequest != null) {
            downloadRequest.abort();
        }

        downloadThread = null;
        downloading = false;
        removeView(textureView);
    }

    /** Stops the video and gives up its surface and download; the row shows its cover again. */
    public final void stop() {
        try {
            // Errors from stopping a player in the wrong state are printed and ignored, so release
            // still runs.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        release();
    }

    /** The download thread stopped on an error. */
    final void onDownloadFailed() {
        downloadThread = null;
        downloading = false;
    }

    /** The whole video is in the cache: it plays from the file from now on. */
    final void prepareDownload() {
        downloading = false;
        ready = true;
    }

    /**
     * Forwards to the callback's onPlaybackEnded; nothing happens without a callback.
     */
    public final void notifyStart() {
        if (callback != null) {
            callback.onPlaybackEnded();
        }
    }

    /**
     * Volume switches between 0 and full 1 on both channels, tracked by isMuted; if the player
     * throws, the view is released and reset to its cover.
     */
    public final void toggleMute() {
        if ((mediaPlayer != null)) {
            try {
            if (!isMuted) {
                isMuted = true;
                mediaPlayer.setVolume(0, 0);
                if (callback != null)callback.showVolumeClose();
            } else {
                isMuted = false;
                mediaPlayer.setVolume(1, 1);
                if (callback != null)callback.showVolumeOpen();
            }
        } catch (Throwable t) {
                release();
                if (callback != null) callback.resetToCover();
            }
        }
    }

    /**
     * Shows the public_tip_1 string as a toast and resets the row to its cover, without releasing
     * the player or stopping a download.
     */
    public final void showError() {
        com.cydetro.chat.util.ToastManager.getInstance().show(new com.cydetro.chat.util.ToastInfo(Integer.valueOf(R.string.public_tip_1)));
        if (callback != null) {
            callback.resetToCover();
        }
    }
}
