/*
 * Task that VideoDownloadThread posts when the first response is neither 2xx nor 3xx; handling it
 * calls MyTexttureView.onDownloadFailed.
 */
package com.cydetro.chat.view;

@SuppressWarnings("ALL")
final class DownloadBadStatusHandler
    implements
        chat.log.TaskHandler
{
    final VideoDownloadThread downloadThread;

    DownloadBadStatusHandler(VideoDownloadThread videocachedownloadthread)
    {
        downloadThread = videocachedownloadthread;
    }

    public final void handle()
    {
        MyTexttureView.onDownloadFailed();
    }
}
