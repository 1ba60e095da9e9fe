/*
 * Base for packets sent outward, adding a terminal byte that persistent writes after Packet's
 * version and type. Outgoing type codes are negative (-1 ping, -2 acknowledge), which keeps them
 * apart from the positive incoming codes.
 */
package com.cydetro.services.push.udp.packet;

import com.bradavia.io.PacketReader;
import com.bradavia.io.PacketWriter;

import java.io.IOException;

public abstract class OutgoingPacket extends Packet {
    public static final short PACKETTYPE_OUTGOING_ACKNOWLEDGE = -0x02;
    public static final short PACKETTYPE_OUTGOING_PING = -0x01;

    public static final byte TERMINAL_ANDROID = 1; 
    public static final byte TERMINAL_IOS = 2; 

    /**
     * Returns true only for 1 (Android) or 2 (iOS); for example 0 or 3 returns false.
     */
    public static boolean verifyTerminals(byte terminal) {
        switch (terminal) {
            case TERMINAL_ANDROID:
            case TERMINAL_IOS:
                return true;
        }
        return false;
    }

    public static boolean verifyTypes(short type) {
        switch (type) {
            case PACKETTYPE_OUTGOING_ACKNOWLEDGE:
            case PACKETTYPE_OUTGOING_PING:
                return true;
        }
        return false;
    }

    private byte terminal;

    public byte getTerminal() {
        return terminal;
    }

    @Override
    public void persistent(PacketWriter writer) throws IOException {
        super.persistent(writer);
        // The terminal goes out as a single byte and is not range-checked here; checking it takes
        // a separate call to verifyTerminals.
        writer.getOutput().writeByte(terminal);
    }

    @Override
    public void resurrect(PacketReader reader) throws IOException {
        super.resurrect(reader);
    }

    public void setTerminal(byte terminal) {
        this.terminal = terminal;
    }
}
