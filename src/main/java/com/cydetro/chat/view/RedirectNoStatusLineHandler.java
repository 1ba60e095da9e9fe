/*
 * Posted by VideoDownloadThread2 when the redirected response has no status line. Its handle calls
 * playerView.showError on the player view.
 */
package com.cydetro.chat.view;

import chat.log.TaskHandler;

final class RedirectNoStatusLineHandler implements TaskHandler {
    final VideoDownloadThread2 downloader;
    
    RedirectNoStatusLineHandler(VideoDownloadThread2 param) {
        super();
        this.downloader = param;
    }
    
    @Override
    public void handle() {
        this.downloader.playerView.showError();
    }
}
