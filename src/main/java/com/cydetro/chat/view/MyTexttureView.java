package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

import org.apache.http.client.methods.HttpGet;

/**
 * Video surface that can play a server resource while it downloads: VideoDownloadThread appends
 * the bytes to cacheFilePath and VideoCacheHandler (re)starts the player on the cached part, from
 * curPosition, as more data arrives (message 2) and once the download is complete (message 4).
 */
public class MyTexttureView extends TextureView {

    // Player and surface
    MediaPlayer mediaPlayer;
    SurfaceTexture surfaceTexture;
    Surface surface;
    VideoPlaybackListener playbackListener;
    final MediaPlayer.OnErrorListener onErrorListener = new VideoErrorListener(this);
    /** Set once the first frame was drawn. */
    boolean textureUpdated;
    int curPosition;
    boolean playbackError;
    boolean retryScheduled;

    // Download into the cache
    RuntimeStorage serverConfig = RuntimeStorage.getInstance();
    String resourceId;
    String cacheFilePath;
    /** A file here marks the cached video as complete. */
    String completeFilePath;
    HttpGet redirectRequest;
    volatile boolean downloading;
    long totalLength;
    long downloadedLength;
    long lastUpdateLength;
    /** The player waits for more data: the download thread sends message 2 once enough came. */
    volatile boolean waitingForData;
    boolean videoSourceDownloaded;
    final VideoCacheHandler cacheHandler = new VideoCacheHandler(this);

    public MyTexttureView(Context context) {
        this(context, null);
    }

    public MyTexttureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
        mediaPlayer.setOnErrorListener(onErrorListener);
        setSurfaceTextureListener(new VideoSurfaceTextureListener(this));
    }

    /** Tells the user the video could not be fetched. */
    static void onDownloadFailed() {
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_1)));
    }

    final void onDownloadStopped() {
        downloading = false;
        if (redirectRequest != null) {
            redirectRequest.abort();
        }
    }

    final void onCacheComplete() {
        downloading = false;
        videoSourceDownloaded = true;
    }

    final void onFirstFrame() {
        textureUpdated = true;
    }

    /** The player could not be torn down after an error: stop downloading and tell the user. */
    final void handlePlayerError() {
        onDownloadStopped();
        onDownloadFailed();
    }
}
