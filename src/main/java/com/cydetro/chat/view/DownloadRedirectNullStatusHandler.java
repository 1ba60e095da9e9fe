/*
 * Task that VideoDownloadThread posts when the redirected response has no status line; handling it
 * calls MyTexttureView.onDownloadFailed.
 */
package com.cydetro.chat.view;

@SuppressWarnings("ALL")
final class DownloadRedirectNullStatusHandler
        implements
        chat.log.TaskHandler
{
    final VideoDownloadThread downloadThread;

    DownloadRedirectNullStatusHandler(VideoDownloadThread videocachedownloadthread)
    {
        downloadThread = videocachedownloadthread;
    }

    public final void handle()
    {
        MyTexttureView.onDownloadFailed();
    }
}
