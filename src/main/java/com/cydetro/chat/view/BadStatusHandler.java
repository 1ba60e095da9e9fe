/*
 * Handler posted by VideoDownloadThread2 when a direct response's status is neither 2xx nor 3xx.
 * Its handle calls playerView.showError.
 */
package com.cydetro.chat.view;

import chat.log.TaskHandler;

final class BadStatusHandler implements TaskHandler {
    final VideoDownloadThread2 downloader;
    
    BadStatusHandler(VideoDownloadThread2 param) {
        super();
        this.downloader = param;
    }
    
    @Override
    public void handle() {
        this.downloader.playerView.showError();
    }
}
