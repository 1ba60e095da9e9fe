/*
 * Posted by BlockingRunTask to the handler thread: it sends message 0, then counts down the latch
 * the worker thread is blocked on. Exceptions from sending are swallowed, so a failed send still
 * releases the worker.
 */
package com.cydetro.chat.view;

import java.util.concurrent.CountDownLatch;

final class SignalingPostTask implements Runnable {
    
    CountDownLatch latch;
    BlockingRunTask task;
    
    SignalingPostTask(BlockingRunTask task, CountDownLatch latch) {
        super();
        this.task = task;
        this.latch = latch;
    }
    
    /**
     * Signals the handler, then releases the waiting thread.
     */
    @Override
    public void run() {
        try {
            this.task.handler.sendMessage(this.task.handler
                    .obtainMessage(0));
        } catch (Exception ignored) {
        }
        this.latch.countDown();
    }
}
