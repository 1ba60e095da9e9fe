/*
 * Base for handlers that implement onEvent. Each instance holds the bus given to its constructor,
 * a random UUID string as its id fixed at creation, and a settable args array.
 */
package com.bradavia.download;

import java.util.UUID;

public abstract class EventListener {
    final EventBus bus;
    private String id;
    private String[] args;

    public EventListener(EventBus bus) {
        super();
        this.bus = bus;

        id = UUID.randomUUID().toString();
    }

    public final String getId()
    {
        return id;
    }

    public abstract void onEvent(Event event);
    
    public final void setArgs(String[] args)
    {
        this.args = args;
    }
    
    public final String[] getArgs()
    {
        return args;
    }
}
