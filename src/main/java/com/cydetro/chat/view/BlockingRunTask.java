package com.cydetro.chat.view;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

/**
 * Runs action on the calling thread, framed by handler messages 0 before and 1 after.
 */
final class BlockingRunTask implements Runnable {
    final FaceCropper cropper;
    /** Action to run. */
    private Runnable action;
    /** Progress message text. */
    private String message;
    Handler handler;
    
    /**
     * @param cropper cropper
     * @param message message
     * @param action action
     * @param handler handler
     */
    public BlockingRunTask(FaceCropper cropper, String message, Runnable action, Handler handler) {
        this.cropper = cropper;
        this.message = message;
        this.action = action;
        this.handler = handler;
    }
    
    /**
     * The main execution.
     */
    @Override
    public void run() {
        CountDownLatch signaling = new CountDownLatch(1);
        // Waits until the handler thread has sent message 0, so it always arrives before the
        // action starts.
        this.handler.post(new SignalingPostTask(this, signaling));
        
        try {
            signaling.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        
        // Message 1 is sent even when the action throws.
        try {
            this.action.run(); // performing detection
        } finally {
            this.handler.sendMessage(this.handler.obtainMessage(1));
        }
    }
    
}
