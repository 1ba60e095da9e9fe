/*
 * Runs the playback side of MyTexttureView's play-while-caching scheme on this handler's thread.
 * Message 4 comes from VideoDownloadThread when the body ends; it calls onCacheComplete, makes
 * sure the file at completeFilePath exists, then queues message 2. Message 2 comes from the
 * download thread, VideoRetryTask and message 4. It clears retryScheduled and, if the player isn't
 * playing, loads cacheFilePath, prepares, seeks to curPosition and starts. Any failure goes to
 * onErrorListener.
 */
package com.cydetro.chat.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;

@SuppressWarnings("ALL")
final class VideoCacheHandler extends Handler
{
    final MyTexttureView textureView;

    VideoCacheHandler(MyTexttureView mytexttureview)
    {
        super();
        textureView = mytexttureview;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what){
            default:
                break;
            case 4: // '\004'
                Log.v("hhhhh", (new StringBuilder()).append("CACHE_VIDEO_COMPLIED:").toString());
                textureView.onCacheComplete();
                File file = new File(textureView.completeFilePath);
                if(!file.exists())
                {
                    // createNewFile needs the parent directories. A creation failure is only
                    // printed, and message 2 still follows.
                    file.getParentFile().mkdirs();
                    try
                    {
                        file.createNewFile();
                    }
                    catch(IOException ioexception)
                    {
                        ioexception.printStackTrace();
                    }
                }
                sendEmptyMessage(2);
                break;
            case 2: // '\002'

                    try{
                        // Cleared first so a later error can schedule a fresh VideoRetryTask.
                        textureView.retryScheduled = false;
                        Log.v("hhhhh", (new StringBuilder()).append("CACHE_VIDEO_UPDATE:").toString());
                        // A player that is already playing is left alone, so repeated message 2s
                        // don't restart it.
                        if(!textureView.mediaPlayer.isPlaying())
                        {
                            try
                            {
                                // setDataSource needs a reset player; VideoErrorListener resets it
                                // before scheduling the retry that leads here.
                                textureView.mediaPlayer.setDataSource(textureView.cacheFilePath);
                                // prepare blocks this thread until the player is ready. An
                                // IOException is only printed, and the seek and start below still
                                // run.
                                textureView.mediaPlayer.prepare();
                            }
                            catch(IOException ioexception1)
                            {
                                ioexception1.printStackTrace();
                            }
                            Log.v("hhhhh", (new StringBuilder()).append("curPosition:").append(textureView.curPosition).toString());
                            // Resumes at the offset VideoErrorListener saved, or at 0 after
                            // VideoCompletionListener loops.
                            textureView.mediaPlayer.seekTo(textureView.curPosition);
                            textureView.mediaPlayer.start();
                            textureView.playbackError = false;
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                        Log.v("hhhhh", (new StringBuilder()).append("Exception:mOnErrorListener").toString());
                        textureView.onErrorListener.onError(textureView.mediaPlayer,0,0);
                    }
                break;
        }
    }
}
