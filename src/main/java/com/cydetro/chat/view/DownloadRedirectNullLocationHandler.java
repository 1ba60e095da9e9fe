/*
 * Task that VideoDownloadThread posts when a 3xx response carries no Location header; handling it
 * calls MyTexttureView.onDownloadFailed.
 */
package com.cydetro.chat.view;

final class DownloadRedirectNullLocationHandler
    implements
        chat.log.TaskHandler
{
    final VideoDownloadThread downloadThread;

    DownloadRedirectNullLocationHandler(VideoDownloadThread videocachedownloadthread)
    {
        downloadThread = videocachedownloadthread;
    }

    public final void handle()
    {
        MyTexttureView.onDownloadFailed();
    }
}
