/*
 * Pairs a TaskHandler with a finished flag that TaskQueueHandler sets and notifies once the
 * handler has run.
 */
package chat.application;

import chat.log.TaskHandler;

/**
 * TaskHandler container
 */
public final class MessageTask {
    TaskHandler handler;

    boolean finished;

    public MessageTask(TaskHandler handler) {
        this.handler = handler;
        this.finished = false;
    }
}
