/*
 * Task that VideoDownloadThread posts when the redirected request answers outside 200–299;
 * handling it calls MyTexttureView.onDownloadFailed.
 */
package com.cydetro.chat.view;

@SuppressWarnings("ALL")
final class DownloadRedirectBadStatusHandler
        implements
        chat.log.TaskHandler
{
    final VideoDownloadThread downloadThread;

    DownloadRedirectBadStatusHandler(VideoDownloadThread videocachedownloadthread)
    {
        downloadThread = videocachedownloadthread;
    }

    public final void handle()
    {
        MyTexttureView.onDownloadFailed();
    }
}
