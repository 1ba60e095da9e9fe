/*
 * Wakeup packet with no fields of its own. The constructor sets the wakeup type, persistent and
 * resurrect only defer to IncomingPacket, and getKey always returns the fixed string "W".
 */
package com.cydetro.services.push.udp.packet;

import com.bradavia.io.PacketReader;
import com.bradavia.io.PacketWriter;

import java.io.IOException;

public class WakeupIncomingPacket extends IncomingPacket {
    public WakeupIncomingPacket() {
        setType(PACKETTYPE_INCOMING_WAKEUP);
    }

    public String getKey() {
        return "W";
    }

    @Override
    public void persistent(PacketWriter writer) throws IOException {
        super.persistent(writer);
    }

    @Override
    public void resurrect(PacketReader reader) throws IOException {
        super.resurrect(reader);
    }
}
