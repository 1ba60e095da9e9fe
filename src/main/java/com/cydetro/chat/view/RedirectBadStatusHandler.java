/*
 * Posted by VideoDownloadThread2 when the redirected response's status is outside 200–299, another
 * redirect included. Its handle calls playerView.showError.
 */
package com.cydetro.chat.view;

import chat.log.TaskHandler;

final class RedirectBadStatusHandler implements TaskHandler {
    final VideoDownloadThread2 downloader;
    
    RedirectBadStatusHandler(VideoDownloadThread2 param) {
        super();
        this.downloader = param;
    }
    
    @Override
    public void handle() {
        this.downloader.playerView.showError();
    }
    
}
