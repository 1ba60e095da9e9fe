/*
 * Ping packet holding a user id, a time and a flag for whether a result is wanted, with its
 * constructor fixing the type to the ping code. persistent writes the user id with writeUTF, then
 * the time and the flag through the writer, all after OutgoingPacket's header. resurrect reads the
 * same three in that order.
 */
package com.cydetro.services.push.udp.packet;

import com.bradavia.io.PacketReader;
import com.bradavia.io.PacketWriter;

import java.io.IOException;

public class PingOutgoingPacket extends OutgoingPacket {
    private Boolean needResult;
    private Long time;
    private String userId;

    public PingOutgoingPacket() {
        setType(PACKETTYPE_OUTGOING_PING);
    }

    public Boolean getNeedResult() {
        return needResult;
    }
    
    public Long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void persistent(PacketWriter writer) throws IOException {
        super.persistent(writer);
        // writeUTF needs a non-null userId, so it must be set before persisting.
        writer.getOutput().writeUTF(userId);
        writer.write(time);
        writer.write(needResult);
    }

    @Override
    public void resurrect(PacketReader reader) throws IOException {
        super.resurrect(reader);
        userId = reader.getInput().readUTF();
        time = reader.readLong();
        needResult = reader.readBoolean();
    }

    public void setNeedResult(Boolean needResult) {
        this.needResult = needResult;
    }
    
    public void setTime(Long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
