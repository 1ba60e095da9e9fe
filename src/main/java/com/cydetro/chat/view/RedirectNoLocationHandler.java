/*
 * Posted by VideoDownloadThread2 when a 3xx response has no Location header. Its handle calls
 * playerView.showError on the player view.
 */
package com.cydetro.chat.view;

import chat.log.TaskHandler;

final class RedirectNoLocationHandler implements TaskHandler {
    final VideoDownloadThread2 downloader;
    
    RedirectNoLocationHandler(VideoDownloadThread2 param) {
        super();
        this.downloader = param;
    }
    
    @Override
    public void handle() {
        this.downloader.playerView.showError();
    }
}
