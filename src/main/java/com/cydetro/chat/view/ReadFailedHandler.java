/*
 * Posted by VideoDownloadThread2 when opening a 2xx body or parsing its Content-Length fails. Its
 * handle calls playerView.showError.
 */
package com.cydetro.chat.view;

import chat.log.TaskHandler;

final class ReadFailedHandler implements TaskHandler {
    final VideoDownloadThread2 downloader;
    
    ReadFailedHandler(VideoDownloadThread2 param) {
        super();
        this.downloader = param;
    }
    
    @Override
    public void handle() {
        this.downloader.playerView.showError();
    }
}
