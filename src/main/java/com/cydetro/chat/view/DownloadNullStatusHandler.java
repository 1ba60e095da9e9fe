/*
 * Task that VideoDownloadThread posts when the first response has no status line; handling it
 * calls MyTexttureView.onDownloadFailed.
 */
package com.cydetro.chat.view;

final class DownloadNullStatusHandler
    implements
        chat.log.TaskHandler
{
    final VideoDownloadThread downloadThread;

    DownloadNullStatusHandler(VideoDownloadThread videocachedownloadthread)
    {
        downloadThread = videocachedownloadthread;
    }

    public final void handle()
    {
        MyTexttureView.onDownloadFailed();
    }
}
