/*
 * Timer task that VideoErrorListener schedules 3000 ms after an error. Executing it sends message
 * 2 to the view's cacheHandler, which reloads the cache file and resumes playback.
 */
package com.cydetro.chat.view;

import chat.log.SafeTimerTask;

@SuppressWarnings("ALL")
final class VideoRetryTask extends SafeTimerTask
{
    final VideoErrorListener errorListener;

    VideoRetryTask(VideoErrorListener mytexttureview_mytexttureviewonerrorlistener)
    {
        super();
        errorListener = mytexttureview_mytexttureviewonerrorlistener;
    }

    @Override
    public final void execute()
    {
        errorListener.textureView.cacheHandler.sendEmptyMessage(2);
    }
}
