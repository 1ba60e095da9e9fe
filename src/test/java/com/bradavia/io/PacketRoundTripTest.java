/*
 * Checks that incoming UDP push packets survive PacketWriter and PacketReader: a packet persists
 * itself, the header is read back by hand, and a fresh packet resurrects its body from the same
 * reader. Fields set on the sent packet come back equal and fields left unset come back null, for
 * both a notification and a result packet.
 */
package com.bradavia.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydetro.services.push.udp.packet.IncomingPacket;
import com.cydetro.services.push.udp.packet.NotificationIncomingPacket;
import com.cydetro.services.push.udp.packet.ResultIncomingPacket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class PacketRoundTripTest {

    /** Writes the packet as UdpPushChannel does and reads it back as ReadThread does. */
    private static PacketReader roundTrip(IncomingPacket packet, IncomingPacket into) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PacketWriter writer = new PacketWriter(out);
        packet.persistent(writer);
        // Closing the writer before toByteArray pushes any buffered bytes into out.
        writer.close();
        PacketReader reader = new PacketReader(new ByteArrayInputStream(out.toByteArray()));
        // The header is one version byte, then a two-byte type; both are read here so that
        // resurrect starts at the body.
        assertEquals(packet.getVersion(), reader.getDataInput().readByte());
        assertEquals(packet.getType(), reader.getDataInput().readShort());
        into.resurrect(reader);
        return reader;
    }

    @Test
    public void nullableFieldsSurviveTheWireAsNullOrValue() throws Exception {
        NotificationIncomingPacket sent = new NotificationIncomingPacket();
        sent.setTime(Long.valueOf(1700000000123L));
        sent.setNotificationType(Integer.valueOf(128));
        sent.setTitle("Ann follows you");
        sent.setUserId("u-7");
        NotificationIncomingPacket got = new NotificationIncomingPacket();
        PacketReader reader = roundTrip(sent, got);

        assertEquals(Long.valueOf(1700000000123L), got.getTime());
        assertEquals(Integer.valueOf(128), got.getNotificationType());
        // Text was never set on the sent packet, so it must come back null.
        assertNull(got.getText());
        assertEquals("Ann follows you", got.getTitle());
        assertNull(got.getSoundFileName());
        assertNull(got.getIconUrl());
        assertEquals("u-7", got.getUserId());
        // read gives -1, so resurrect took the whole stream and left nothing over.
        assertEquals(-1, reader.getInput().read());

        ResultIncomingPacket result = new ResultIncomingPacket();
        result.setTime(Long.valueOf(5L));
        result.setCode(ResultIncomingPacket.CODE_SUCCESS);
        ResultIncomingPacket resultGot = new ResultIncomingPacket();
        roundTrip(result, resultGot);
        assertEquals(ResultIncomingPacket.CODE_SUCCESS, resultGot.getCode());
        // The ping period was never set, so it has to come back null rather than as some number.
        assertNull(resultGot.getPingPeriod());
    }
}
