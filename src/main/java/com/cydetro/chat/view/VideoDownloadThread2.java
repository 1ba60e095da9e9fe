/*
 * Downloads a video for a VideoPlayerView on its own thread, appends it to playerView.videoPath,
 * and tells the view's handler when enough is buffered to play. run builds a GET against the
 * server's resource API from the view's settings and videoUrl, follows at most one redirect with a
 * second client, and reads Content-Length into startTime. Each failing check posts a matching
 * TaskHandler through TalentApplication.post and throws FrameworkException; the outer catch then
 * posts DownloadDoneHandler and calls onDownloadFailed. The copy loop shares lastPosition,
 * totalBytes, playable and downloading with the view and sends message 2 once enough bytes are
 * written, then message 4 at the end.
 */
package com.cydetro.chat.view;

import chat.application.TalentApplication;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.UrlBuilder;
import com.bradavia.exception.FrameworkException;
import com.yixia.a.b.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class VideoDownloadThread2 extends Thread {
    final VideoPlayerView playerView;
    
    /**
     * Constructs a new VideoDownloadThread2 with the specified VideoPlayerView.
     * 
     * @param view the video player view
     */
    public VideoDownloadThread2(VideoPlayerView view) {
        super();
        this.playerView = view;
    }
    
    /**
     * No Runnable was given to the constructor, so super.run() does nothing and all the work
     * happens below.
     */
    public final void run() {
        super.run();
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        DefaultHttpClient httpClient = null;
        DefaultHttpClient redirectHttpClient = null;
        try {
            httpClient = new DefaultHttpClient();
            
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Cookie", this.playerView.settings.getCookie());
            
            // Plain http to the host and port from settings; the resource path plus videoUrl goes
            // through AppUtils.resolveApiUrl and UrlBuilder before the GET is made.
            String serverBaseUrl = "http://"
                    + this.playerView.settings.getHost() + ":"
                    + this.playerView.settings.getHttpPort();
            
            String requestUrl = AppUtils
                    .resolveApiUrl(serverBaseUrl
                            + "/rest/apis/resource/"
                            + this.playerView.videoUrl);
            
            UrlBuilder urlBuilder = new UrlBuilder(requestUrl);
            HttpGet request = new HttpGet(urlBuilder.build());
            AppUtils.addCommonHeaders(request, true);
            
            HttpResponse response = httpClient.execute(request);
            
            StatusLine statusLine = response.getStatusLine();
            // Each failing check posts its own TaskHandler and then throws, so the outer catch
            // still runs and posts DownloadDoneHandler as well.
            if (statusLine == null) {
                TalentApplication.post(new NoStatusLineHandler(this));
                throw new FrameworkException(333, "Http status line is null");
            }
            
            int statusCode = statusLine.getStatusCode();
            // Any 3xx reads the last Location header and follows it once with a second client; a
            // redirected reply outside 200–299, another 3xx included, is treated as a failure.
            if (statusCode >= 300 && statusCode < 400) {
                Header locationHeader = response
                        .getLastHeader("Location");
                String redirectUrl = locationHeader == null ? null : locationHeader.getValue();
                if (redirectUrl == null) {
                    TalentApplication.post(new RedirectNoLocationHandler(this));
                    throw new FrameworkException(432, "Read response failed");
                }
                
                try {
                    redirectHttpClient = new DefaultHttpClient();
                    HttpGet redirectRequest = new HttpGet(redirectUrl);
                    // Stores the redirected request on the view; the first request is not stored
                    // there.
                    this.playerView.downloadRequest = redirectRequest;
                    HttpResponse redirectResponse = redirectHttpClient.execute(redirectRequest);
                    StatusLine redirectStatusLine = redirectResponse
                            .getStatusLine();
                    
                    if (redirectStatusLine == null) {
                        TalentApplication.post(new RedirectNoStatusLineHandler(this));
                        throw new FrameworkException(333, "Http status line is null");
                    }
                    int redirectStatusCode = redirectStatusLine
                            .getStatusCode();
                    if (redirectStatusCode >= 200
                            && redirectStatusCode < 300) {
                        HttpEntity entity = redirectResponse.getEntity();
                        inputStream = entity.getContent();
                        Header lengthHeader = redirectResponse
                                .getLastHeader("Content-Length");
                        // A chunked answer has no Content-Length: its length is unknown (-1).
                        String contentLength = lengthHeader == null ? "-1" : lengthHeader.getValue();
                        // startTime holds the expected body length for now; a non-numeric header
                        // makes parseLong throw, and the catch below rethrows it.
                        this.playerView.startTime = Long
                                .parseLong(contentLength);
                        
                    } else {
                        TalentApplication.post(new RedirectBadStatusHandler(this));
                        throw new FrameworkException(123, "Http status line is null " + statusCode);
                    }
                    
                } catch (Exception redirectError) {
                    // Rethrown so the outer catch still posts DownloadDoneHandler and calls
                    // onDownloadFailed.
                    redirectError.printStackTrace();
                    throw redirectError;
                }
            } else {
                if (statusCode >= 200 && statusCode < 300) {
                    HttpEntity entity = response.getEntity();
                    try {
                        inputStream = entity
                                .getContent();
                        
                        Header lengthHeader = response
                                .getLastHeader("Content-Length");
                        String contentLength = lengthHeader == null ? "-1" : lengthHeader.getValue();
                        this.playerView.startTime = Long.parseLong(contentLength);
                    } catch (Exception readException) {
                        // Failing to open the body or to parse its length maps to
                        // ReadFailedHandler and code 432.
                        readException.printStackTrace();
                        TalentApplication.post(new ReadFailedHandler(this));
                        throw new FrameworkException(432, "Read response failed," + readException.getMessage());
                    }
                    
                } else {
                    TalentApplication.post(new BadStatusHandler(this));
                    throw new FrameworkException(123, "Http status line is null" + statusCode);
                }
            }
            
            // An existing file is passed to b_2.b before the parent directories and the file are
            // created again; a missing file is simply created.
            File file = new File(this.playerView.videoPath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } else if ((file.isFile()) && (file.exists())) {
                b_2.b(file);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // The stream opens in append mode and lastPosition starts at the file's current
            // length, so counting starts from whatever bytes the file still holds.
            this.playerView.lastPosition = file.length();
            fileOutputStream = new FileOutputStream(file, true);
            // A startTime of -1 (unknown length) sends no early message 2: the video plays once the
            // whole body is in (message 4).
            if (this.playerView.startTime == -1L) {
                this.playerView.playable = false;
            }
            // startTime becomes the expected size on disk when done: 0 bytes present and a
            // Content-Length of 2000 give 2000.
            this.playerView.startTime = this.playerView.startTime
                    + this.playerView.lastPosition;
            byte[] buffer = new byte[1024];
            int read;
            do {
                // downloading is tested before each read, so clearing it stops the loop without
                // reading further; a read of -1 marks the end of the body.
                if ((!this.playerView.downloading)
                        || ((read = inputStream.read(buffer)) == -1)) {
                    break;
                }
                
                try {
                    fileOutputStream.write(buffer, 0, read);
                    VideoPlayerView view = this.playerView;
                    view.lastPosition += read;
                } catch (Exception writeException) {
                    writeException.printStackTrace();
                    throw writeException;
                }
                // Message 2 goes out once more than half of startTime has been written past
                // totalBytes while playable is true. With totalBytes 0 and startTime 2000 it fires
                // once lastPosition passes 1000; playable then turns false, so the loop skips this
                // step from then on.
                if (this.playerView.lastPosition
                        - this.playerView.totalBytes <= this.playerView.startTime * 0.5D
                        || !this.playerView.playable)
                    continue;
                this.playerView.playable = false;
                this.playerView.totalBytes = this.playerView.lastPosition;
                this.playerView.handler.sendEmptyMessage(2);
            } while (true);
            // Message 4 signals a complete body; a loop stopped by clearing downloading sends
            // neither message 4 nor a failure.
            if (this.playerView.downloading) {
                this.playerView.handler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            // Any exception lands here, including the FrameworkExceptions thrown above after their
            // own handlers were posted.
            TalentApplication.post(new DownloadDoneHandler(this));
            this.playerView.onDownloadFailed();
            e.printStackTrace();
        } finally
        {
            // Resources are released whether run succeeded or failed: close errors are ignored,
            // and both clients' connection managers are shut down.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
            if (redirectHttpClient != null) {
                redirectHttpClient.getConnectionManager().shutdown();
            }
        }
    }
}
