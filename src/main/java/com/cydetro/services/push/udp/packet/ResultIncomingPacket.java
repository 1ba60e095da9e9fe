/*
 * Result packet carrying an int code, where CODE_SUCCESS is 1, and a ping period. persistent
 * writes the code as a plain int and then the period through writeInteger, after IncomingPacket's
 * fields, and resurrect reads both back in that order. getKey always returns null.
 */
package com.cydetro.services.push.udp.packet;

import com.bradavia.io.PacketReader;
import com.bradavia.io.PacketWriter;

import java.io.IOException;

public class ResultIncomingPacket extends IncomingPacket {
    public static final int CODE_SUCCESS = 1;

    private int code;
    private Integer pingPeriod;


    public ResultIncomingPacket() {
        setType(PACKETTYPE_INCOMING_RESULT);
    }

    public int getCode() {
        return code;
    }

    public String getKey() {
        return null;
    }
    
    public Integer getPingPeriod() {
        return pingPeriod;
    }

    @Override
    public void persistent(PacketWriter writer) throws IOException {
        super.persistent(writer);
        writer.getOutput().writeInt(code);
        writer.writeInteger(pingPeriod);
    }

    @Override
    public void resurrect(PacketReader reader) throws IOException {
        super.resurrect(reader);
        code = reader.getInput().readInt();
        // pingPeriod is an Integer read through readInteger, unlike code, which is read as a
        // primitive int and so is never null.
        pingPeriod = reader.readInteger();
    }

    public void setCode(int code) {
        this.code = code;
    }
    
    public void setPingPeriod(Integer pingPeriod) {
        this.pingPeriod = pingPeriod;
    }
}
