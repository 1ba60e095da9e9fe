/*
 * Base for packets of the three incoming types, adding a time value that is written after Packet's
 * fields and read back in resurrect. verifyTypes returns true only for the codes 1, 2 and 3, so 0
 * or a negative outgoing code returns false.
 */
package com.cydetro.services.push.udp.packet;

import com.bradavia.io.PacketReader;
import com.bradavia.io.PacketWriter;

import java.io.IOException;

public abstract class IncomingPacket extends Packet {
    public static final short PACKETTYPE_INCOMING_NOTIFICATION = 0x0001;
    public static final short PACKETTYPE_INCOMING_RESULT = 0x0002;
    public static final short PACKETTYPE_INCOMING_WAKEUP = 0x0003;

    public static boolean verifyTypes(short type) {
        switch (type) {
            case PACKETTYPE_INCOMING_NOTIFICATION:
            case PACKETTYPE_INCOMING_RESULT:
            case PACKETTYPE_INCOMING_WAKEUP:
                return true;
        }
        return false;
    }

    private Long time;

    public Long getTime() {
        return time;
    }

    @Override
    public void persistent(PacketWriter writer) throws IOException {
        super.persistent(writer);
        // writeLong takes a primitive, so time must be set before persisting or unboxing the Long
        // throws NullPointerException.
        writer.getOutput().writeLong(time);
    }

    @Override
    public void resurrect(PacketReader reader) throws IOException {
        super.resurrect(reader);
        time = reader.getInput().readLong();
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
