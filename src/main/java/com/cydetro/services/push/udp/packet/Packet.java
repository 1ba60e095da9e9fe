/*
 * Root of the push packets, holding a type code set by each concrete constructor and a version
 * defaulting to VERSION. persistent writes version as a byte, then type as a short. Subclasses
 * call super first, so this header leads every packet they write.
 */
package com.cydetro.services.push.udp.packet;

import com.bradavia.io.PacketReader;
import com.bradavia.io.PacketWriter;

import java.io.IOException;

public abstract class Packet {
    public static final byte VERSION = 1;

    private short type;
    private byte version = VERSION;

    public short getType() {
        return type;
    }

    public byte getVersion() {
        return version;
    }

    public void persistent(PacketWriter writer) throws IOException {
        writer.getOutput().writeByte(version);
        writer.getOutput().writeShort(type);
    }

    public void resurrect(PacketReader reader) throws IOException {
    }

    public void setType(short type) {
        this.type = type;
    }

    public void setVersion(byte version) {
        this.version = version;
    }
}
