/*
 * Serializes nullable Long, Boolean, Integer and String values one after another onto the wrapped
 * stream, each through present and then the value itself. No type or name is written, so
 * PacketReader must read the same types in the same order.
 */
package com.bradavia.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes nullable values for PacketReader: a presence byte (0 for null, 1 before a value), then
 * the value in DataOutput form, Strings by writeUTF.
 */
public class PacketWriter {
    private final DataOutputStream output;

    public PacketWriter(OutputStream out) {
        output = new DataOutputStream(out);
    }

    public DataOutputStream getOutput() {
        return output;
    }

    /**
     * Writes the marker and tells the caller whether a value must follow. For example,
     * write((Integer) null) emits 1 byte and write(Integer.valueOf(5)) emits 5.
     */
    private boolean present(Object value) throws IOException {
        output.writeByte(value == null ? 0 : 1);
        return value != null;
    }

    public void write(Long value) throws IOException {
        if (present(value)) {
            output.writeLong(value.longValue());
        }
    }

    public void write(Boolean value) throws IOException {
        if (present(value)) {
            output.writeBoolean(value.booleanValue());
        }
    }

    public void write(Integer value) throws IOException {
        if (present(value)) {
            output.writeInt(value.intValue());
        }
    }

    public void writeInteger(Integer value) throws IOException {
        write(value);
    }

    public void write(String value) throws IOException {
        if (present(value)) {
            output.writeUTF(value);
        }
    }

    /**
     * Closing the data stream also closes the stream passed to the constructor.
     */
    public void close() throws IOException {
        output.close();
    }
}
