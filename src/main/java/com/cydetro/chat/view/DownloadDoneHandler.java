/*
 * Posted by VideoDownloadThread2's outer catch after any download failure. Its handle calls
 * playerView.showError on the player view.
 */
package com.cydetro.chat.view;

import chat.log.TaskHandler;

final class DownloadDoneHandler implements TaskHandler {
    final VideoDownloadThread2 downloader;
    
    DownloadDoneHandler(VideoDownloadThread2 param) {
        super();
        this.downloader = param;
    }
    
    @Override
    public void handle() {
        this.downloader.playerView.showError();
    }
}
