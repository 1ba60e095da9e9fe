/*
 * Downloads a video resource into MyTexttureView's cache file on a background thread while the
 * view plays what has arrived. The request goes to /rest/apis/resource/ plus resourceId on the
 * serverConfig host and port, and a 3xx reply is followed once through its Location header. Each
 * failure point posts its own TaskHandler through TalentApplication.post and throws a
 * FrameworkException. The outer catch then posts DownloadCompleteHandler and calls
 * onDownloadStopped. Progress is shared with the view through totalLength, downloadedLength,
 * lastUpdateLength, waitingForData and downloading, and cacheHandler messages 2 and 4 start
 * playback and signal the end.
 */
package com.cydetro.chat.view;

import chat.application.TalentApplication;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.UrlBuilder;
import com.bradavia.exception.FrameworkException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class VideoDownloadThread extends Thread
{

    public final void run()
    {
        super.run();
        InputStream inputstream;
        FileOutputStream fileoutputstream;
        inputstream = null;
        fileoutputstream = null;
        HttpResponse httpresponse;
        HttpEntity httpentity;
        try{
            HttpClient httpClient = new DefaultHttpClient();
            final HashMap<String, Object> params = new HashMap<>();
            params.put("Cookie", textureView.serverConfig.getCookie());
            String path = "/rest/apis/resource/" +  textureView.resourceId;
            String apiUrl = AppUtils.resolveApiUrl("http://" + textureView.serverConfig.getHost() + ":" + textureView.serverConfig.getHttpPort() + path);
            UrlBuilder urlbuilder = new UrlBuilder(apiUrl);
            final String requestUrl = urlbuilder.build();
            HttpGet request = new HttpGet(requestUrl);
            // Only this first request gets the common headers; the request to the Location URL
            // goes out without them.
            AppUtils.addCommonHeaders(request, true);
            httpresponse = httpClient.execute(request);
            StatusLine statusline = httpresponse.getStatusLine();
            // Each check posts its specific handler before throwing, so a failure produces that
            // handler plus the DownloadCompleteHandler from the outer catch.
            if(statusline==null){
                TalentApplication.post(new DownloadNullStatusHandler(this));
                throw new FrameworkException(333, "Http status line is null");
            }
            int statusCode = statusline.getStatusCode();
            // Any 3xx is followed exactly once; a redirect target that answers 3xx again fails the
            // 2xx check below.
            if(statusCode>=300 && statusCode<400){
                Header locationHeader = httpresponse.getLastHeader("Location");
                String location = locationHeader == null ? null : locationHeader.getValue();
                if(location == null){
                    TalentApplication.post(new DownloadRedirectNullLocationHandler(this));
                    throw new FrameworkException(432, "Read response failed");
                }
                try{
                    HttpClient httpClient_redirect = new DefaultHttpClient();
                    // Kept in the view's redirectRequest field rather than a local, so the view
                    // can reach it while execute blocks.
                    textureView.redirectRequest = new HttpGet(location);
                    HttpResponse httpResponse = httpClient_redirect.execute(textureView.redirectRequest);
                    StatusLine statusline_redirect = httpResponse.getStatusLine();
                    if(statusline_redirect==null){
                        TalentApplication.post(new DownloadRedirectNullStatusHandler(this));
                        throw new FrameworkException(333, "Http status line is null");
                    }
                    int statusCode_redirect = statusline_redirect.getStatusCode();
                    if(statusCode_redirect < 200 || statusCode_redirect >= 300){
                        TalentApplication.post(new DownloadRedirectBadStatusHandler(this));
                        throw new FrameworkException(123, (new StringBuilder()).append("Http status line is null ").append(statusCode).toString());
                    }
                    inputstream =  httpResponse.getEntity().getContent();
                    Header lengthHeader_redirect = httpResponse.getLastHeader("Content-Length");
                    // A missing Content-Length yields -1, which later ends the download before any
                    // bytes are read.
                    textureView.totalLength = lengthHeader_redirect == null ? -1 : Long.parseLong(lengthHeader_redirect.getValue());
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                    throw new FrameworkException(432, (new StringBuilder()).append("Read response failed,").append(throwable.getMessage()).toString());
                }
            }else{
                // Only 2xx continues; for example, 404 or 500 posts DownloadBadStatusHandler.
                if(statusCode<200 || statusCode>=300){
                    TalentApplication.post(new DownloadBadStatusHandler(this));
                    throw new FrameworkException(123, (new StringBuilder()).append("Http status line is null").append(statusCode).toString());
                }
                httpentity = httpresponse.getEntity();
                try
                {
                    inputstream = httpentity.getContent();
                    Header lengthHeader = httpresponse.getLastHeader("Content-Length");
                    // totalLength holds the Content-Length of the remaining body; a non-numeric
                    // value throws and is reported as a read failure; a missing one gives -1.
                    textureView.totalLength = lengthHeader == null ? -1 : Long.parseLong(lengthHeader.getValue());
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                    TalentApplication.post(new DownloadReadFailedHandler(this));
                    throw new FrameworkException(432, (new StringBuilder()).append("Read response failed,").append(exception.getMessage()).toString());
                }
            }

            File file = new File(textureView.cacheFilePath);
            // createNewFile needs the parent directories, so mkdirs runs before it in both
            // branches.
            if(!file.exists()){
                file.getParentFile().mkdirs();
                file.createNewFile();
            }else if (file.isFile() && file.exists()) { // 判断文件是否存在
                com.yixia.a.b.b_2.b(file);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // The stream opens in append mode, so downloadedLength starts at the file's current
            // length and counts up from there.
            textureView.downloadedLength = file.length();
            fileoutputstream = new FileOutputStream(file, true);
            // Without a Content-Length the method returns here before reading: nothing is written,
            // no cacheHandler message is sent, and only the finally block runs.
            if(textureView.totalLength == -1)
            {
                return;
            }
            // totalLength becomes the remaining body plus the bytes already on disk; for example,
            // 700000 + 300000 = 1000000.
            textureView.totalLength = textureView.totalLength + textureView.downloadedLength;
            byte abyte0[] = new byte[1024];
            int j = 0;
            do
            {
                // Reads 1024-byte chunks until the body ends or the view clears downloading.
                // Short-circuiting skips the read once downloading is false. Message 4 goes out
                // only on a natural end, so a stopped download never reports completion.
                if(!textureView.downloading || (j = inputstream.read(abyte0)) == -1)
                {
                    if(textureView.downloading)
                        textureView.cacheHandler.sendEmptyMessage(4);
                    break;
                }
                try
                {
                    // A failed write ends the download without advancing downloadedLength.
                    fileoutputstream.write(abyte0, 0, j);
                    textureView.downloadedLength = textureView.downloadedLength + (long)j;
                }
                catch(Exception exception2)
                {
                    exception2.printStackTrace();
                    // The rethrow leaves the loop for the outer catch, which posts
                    // DownloadCompleteHandler and calls onDownloadStopped.
                    throw exception2;
                }
                // start playback once more than half of the video has arrived since the last update
                if(textureView.downloadedLength - textureView.lastUpdateLength > 0.5*textureView.totalLength && textureView.waitingForData)
                {
                    // For example, with totalLength 1000000 and lastUpdateLength 0, message 2
                    // follows the chunk that pushes downloadedLength past 500000. Moving
                    // lastUpdateLength up means the next trigger needs another 500000 bytes and
                    // waitingForData set again, which VideoErrorListener does.
                    textureView.waitingForData = false;
                    textureView.lastUpdateLength = textureView.downloadedLength;
                    textureView.cacheHandler.sendEmptyMessage(2);
                }
            } while(true);
        }catch (Exception e){
            TalentApplication.post(new DownloadCompleteHandler(this));
            textureView.onDownloadStopped();
            e.printStackTrace();
        }finally{
            // Both streams are closed on every exit, including the early return for a missing
            // length; close failures are ignored.
            if(fileoutputstream!=null){
                try
                {
                    fileoutputstream.close();
                }
                catch(IOException ioexception) { }
            }
            if(inputstream!=null){
                try
                {
                    inputstream.close();
                }
                catch(IOException ioexception5) { }
            }
        }
    }

    /**
     * Must be set before the thread starts, because run dereferences it at once and updates its
     * shared download fields.
     */
    MyTexttureView textureView;
}
