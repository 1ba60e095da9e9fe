/*
 * Task that VideoDownloadThread posts from its outer catch whenever the download throws; handling
 * it calls MyTexttureView.onDownloadFailed.
 */
package com.cydetro.chat.view;

@SuppressWarnings("ALL")
final class DownloadCompleteHandler
    implements
        chat.log.TaskHandler
{
    final VideoDownloadThread downloadThread;

    DownloadCompleteHandler(VideoDownloadThread videocachedownloadthread)
    {
        downloadThread = videocachedownloadthread;
    }

    public final void handle()
    {
        MyTexttureView.onDownloadFailed();
    }
}
