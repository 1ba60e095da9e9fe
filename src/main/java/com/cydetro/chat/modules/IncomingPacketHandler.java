/*
 * Base class whose subclasses handle one incoming UDP packet, given the channel it arrived on.
 */
package com.cydetro.chat.modules;

import com.cydetro.services.push.UdpPushChannel;
import com.cydetro.services.push.udp.packet.IncomingPacket;

public abstract class IncomingPacketHandler {
    public abstract void handle(IncomingPacket packet, UdpPushChannel channel);
}
