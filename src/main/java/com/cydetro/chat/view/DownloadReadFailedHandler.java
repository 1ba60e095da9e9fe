/*
 * Task that VideoDownloadThread posts when reading the body or its Content-Length fails; handling
 * it calls MyTexttureView.onDownloadFailed.
 */
package com.cydetro.chat.view;

@SuppressWarnings("ALL")
final class DownloadReadFailedHandler
    implements
        chat.log.TaskHandler
{
    final VideoDownloadThread downloadThread;

    DownloadReadFailedHandler(VideoDownloadThread videocachedownloadthread)
    {
        downloadThread = videocachedownloadthread;
    }

    public final void handle()
    {
        MyTexttureView.onDownloadFailed();
    }
}
