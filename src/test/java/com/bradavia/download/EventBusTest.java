/*
 * Plain JUnit test of prefix matching in EventBus.getInstance(): a listener gets an event when its
 * tags are a leading part of the event's args. Recorder logs each delivery as the joined args,
 * then "=", then the "chatgroup" extra.
 */
package com.bradavia.download;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

    private static final class Recorder extends EventListener {
        final List<String> seen = new ArrayList<String>();

        Recorder(EventBus bus) {
            super(bus);
        }

        @Override
        public void onEvent(Event event) {
            seen.add(String.join("/", event.getArgs()) + "=" + event.get("chatgroup"));
        }
    }

    @Test
    public void eventReachesExactlyTheListenersWhoseTagsBeginIt() {
        EventBus bus = EventBus.getInstance();
        Recorder all = new Recorder(bus);
        Recorder updates = new Recorder(bus);
        Recorder adds = new Recorder(bus);
        Recorder other = new Recorder(bus);
        bus.register(all, "chatgroup");
        bus.register(updates, "chatgroup", "upd");
        bus.subscribe(adds, "chatgroup", "add");
        bus.register(other, "chatgroup", "upd", "s2");

        Event event = new Event("chatgroup", "upd", "s1");
        event.putExtra("chatgroup", "v1");
        bus.post(event);
        // The same Event object posted a second time is not logged again, so all and updates each
        // hold s1 only once.
        bus.post(event);
        bus.unregister(updates);
        // With updates gone, put delivers s2 to all and to other, whose three tags match it in
        // full.
        bus.put(new Event("chatgroup", "upd", "s2"));
        bus.unsubscribe(all);
        bus.unregister(other);
        bus.unregister(adds);
        // All four listeners are gone by now, so s3 is logged nowhere; adds saw nothing, since no
        // event here begins with "chatgroup/add".
        bus.post(new Event("chatgroup", "upd", "s3"));

        // s2 logs null because only the first event carried a "chatgroup" extra.
        assertEquals("[chatgroup/upd/s1=v1, chatgroup/upd/s2=null]", all.seen.toString());
        assertEquals("[chatgroup/upd/s1=v1]", updates.seen.toString());
        assertEquals("[]", adds.seen.toString());
        assertEquals("[chatgroup/upd/s2=null]", other.seen.toString());
    }
}
