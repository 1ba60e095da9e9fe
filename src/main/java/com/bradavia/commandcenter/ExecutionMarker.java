package com.bradavia.commandcenter;

/**
 * execute copies the registered markers under the handlers lock.
 */
public interface ExecutionMarker {
    // do nothing
}
