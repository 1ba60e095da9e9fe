package com.bradavia.download;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import chat.log.Logger;

/**
 * Hands each posted Event to the listeners whose tags begin its own: a listener registered with
 * ("chatgroup", "upd") gets Event("chatgroup", "upd", id) but not Event("chatgroup", "add", id).
 * Listeners run on the poster's thread, once per event.
 */
public final class EventBus {

    private static final String tag = EventBus.class.getSimpleName();

    private static final EventBus instance = new EventBus();

    /**
     * Listeners by id; registering a listener again replaces its tags.
     */
    private final Map listeners = new LinkedHashMap();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    public final void register(EventListener listener, String... tags) {
        listener.setArgs(tags);

        synchronized (listeners) {
            listeners.put(listener.getId(), listener);
        }
    }

    public final void subscribe(EventListener listener, String... tags) {
        register(listener, tags);
    }

    public final void unregister(EventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener.getId());
        }
    }

    public final void unsubscribe(EventListener listener) {
        unregister(listener);
    }

    public final void removeListener(EventListener listener) {
        unregister(listener);
    }

    public final void post(Event event) {
        List matched = new ArrayList();

        // Listeners may register or unregister from onEvent, so they are called from a copy.
        synchronized (listeners) {
            Iterator it = listeners.values().iterator();

            while (it.hasNext()) {
                EventListener listener = (EventListener) it.next();

                if (matches(listener.getArgs(), event.getTags()) && !event.hasListener(listener)) {
                    event.addListener(listener);
                    matched.add(listener);
                }
            }
        }

        // Each listener is isolated, as command callbacks are, so one failure doesn't stop the rest.
        for (int i = 0; i < matched.size(); i++) {
            try {
                ((EventListener) matched.get(i)).onEvent(event);
            } catch (Throwable t) {
                t.printStackTrace();
                Logger.error(tag, matched.get(i) + " onEvent occured error : " + t.getMessage());
            }
        }
    }

    public final void put(Event event) {
        post(event);
    }

    private static boolean matches(String[] prefix, String[] tags) {
        if (prefix == null || prefix.length > tags.length) {
            return false;
        }

        for (int i = 0; i < prefix.length; i++) {
            if (prefix[i] == null ? tags[i] != null : !prefix[i].equals(tags[i])) {
                return false;
            }
        }

        return true;
    }
}
