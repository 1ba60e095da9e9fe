/*
 * Reacts to a UDP result packet. Code 1 keeps the channel running and may take on the ping period
 * from the packet, and any other code stops the channel.
 */
package com.cydetro.services.push.udp.handlers;

import chat.log.Logger;

import com.cydetro.chat.modules.IncomingPacketHandler;
import com.cydetro.services.push.UdpPushChannel;
import com.cydetro.services.push.udp.packet.IncomingPacket;
import com.cydetro.services.push.udp.packet.ResultIncomingPacket;

public class ResultPacketHandler extends IncomingPacketHandler
{
    private static final String TAG = UdpPushChannel.class.getSimpleName();

    @Override
    public void handle(IncomingPacket packet, UdpPushChannel channel)
    {
        ResultIncomingPacket resultPacket = (ResultIncomingPacket) packet;

        int code = resultPacket.getCode();

        switch (code) {
        case 1:
            Integer pingPeriod = resultPacket.getPingPeriod();

            Logger.info(TAG, "Recieved result packet " + resultPacket + " pingPeriod " + pingPeriod);

            // Reset ping interval
            if ( pingPeriod != null && pingPeriod > 10) {
                channel.setPingPeriod(pingPeriod);
            }

            break;
        default:
            // Any code other than 1, including 0 or a negative value, stops the channel before the
            // close is logged.
            channel.stop();
            Logger.info(TAG, "UDP Channel is closed by result packet code " + code);
        }
    }
}
