package com.bradavia.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what PacketWriter writes: each nullable value is a presence byte (0 for null, 1 before a
 * value) and then the value in DataOutput form, Strings by writeUTF.
 */
public class PacketReader {
    private final DataInputStream input;

    public PacketReader(InputStream in) {
        input = new DataInputStream(in);
    }

    public DataInputStream getInput() {
        return input;
    }

    public DataInputStream getDataInput() {
        return input;
    }

    private boolean present() throws IOException {
        return input.readByte() != 0;
    }

    public Long readLong() throws IOException {
        return present() ? Long.valueOf(input.readLong()) : null;
    }

    public Boolean readBoolean() throws IOException {
        return present() ? Boolean.valueOf(input.readBoolean()) : null;
    }

    public Integer readInteger() throws IOException {
        return present() ? Integer.valueOf(input.readInt()) : null;
    }

    public String readString() throws IOException {
        return present() ? input.readUTF() : null;
    }
}
