/*
 * Checks that a text message sent through the push service reaches the other user: the sender's
 * service must get a result with code 1 and a server-assigned id, and the receiver, once logged in
 * with a fresh service, must get the event carrying the message. Each service's listener adds
 * incoming packages to a list that await scans while running the main looper. Order matters:
 * signUp leaves Bob, the last user signed up, logged in, so his service sends. It is destroyed
 * before logIn switches the session to Ann and her service is created.
 */
package com.cydetro.services.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.logIn;
import static testsupport.AppSession.newEmail;
import static testsupport.AppSession.signUp;

import android.os.Looper;

import com.cydetro.chat.model.TextMessage;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.ResultPackage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.cydetro.services.push.tcp.outgoing.ReceiveMessagePackage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A chat message over the TCP push channel: its sender gets the result, its receiver the "t" event. */
@RunWith(RobolectricTestRunner.class)
public class TcpPushChannelTest {

    /**
     * Polls up to 200 rounds, 50 ms apart (about 10 s plus looper work), idling the main looper
     * each round so posted callbacks can deliver packages. It returns the first package of the
     * wanted type in arrival order, or fails the test.
     */
    private static <T extends IncomingPackage> T await(List<IncomingPackage> got, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (IncomingPackage p : got) {
                if (type.isInstance(p)) {
                    return type.cast(p);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " arrived");
    }

    @Test
    public void messageReachesTheOtherUserAndTheSenderGetsTheResult() throws Exception {
        String annEmail = newEmail("ann");
        String ann = signUp(annEmail, "Ann");
        String bob = signUp(newEmail("bob"), "Bob");

        // A copy-on-write list lets await iterate while the listener adds packages, without a
        // concurrent-modification failure.
        List<IncomingPackage> bobGot = new CopyOnWriteArrayList<>();
        ServiceController<HailStormService> bobService = Robolectric.buildService(HailStormService.class).create();
        bobService.get().setListener(bobGot::add);
        ReceiveMessagePackage message = new ReceiveMessagePackage();
        message.setContentType("text");
        message.setContent(new JSONObject().put("content", "hi Ann"));
        message.setClientId("cid-1");
        // Addressing the message to Ann's id alone makes her the only receiver.
        message.setParticipantIds(new String[] {ann});
        bobService.get().send(message);
        ResultPackage result = await(bobGot, ResultPackage.class);
        assertEquals(1, (int) result.getCode());
        assertEquals("cid-1", result.getClientId());
        assertNotNull(result.getResultDic().getString("id"));
        // Once its result has arrived, the client id no longer counts as a message in flight.
        assertFalse(bobService.get().isMessageSending("cid-1"));
        bobService.destroy();

        // The message went out while Ann had no service running, so her new service must still
        // receive it.
        logIn(annEmail);
        List<IncomingPackage> annGot = new CopyOnWriteArrayList<>();
        ServiceController<HailStormService> annService = Robolectric.buildService(HailStormService.class).create();
        annService.get().setListener(annGot::add);
        AddTopicEvent event = await(annGot, AddTopicEvent.class);
        assertEquals(bob, event.getUser().getId());
        assertEquals("hi Ann", ((TextMessage) event.getMessage()).getContent());
        annService.destroy();
    }
}
