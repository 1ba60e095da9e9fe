/*
 * Handles an incoming UDP notification packet. It copies the packet's user id, icon, sound file
 * name, text, type and title into a NotificationEvent tagged "nc", then dispatches that event
 * through CommandCenter as the "process" command of "IIncomingPackageModule". The only result it
 * acts on is FAILED, which it logs with the error; every other result code is ignored.
 */
package com.cydetro.services.push.udp.handlers;

import chat.log.Logger;

import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.modules.IncomingPacketHandler;
import com.cydetro.services.push.UdpPushChannel;
import com.cydetro.services.push.tcp.incoming.event.NotificationEvent;
import com.cydetro.services.push.udp.packet.IncomingPacket;
import com.cydetro.services.push.udp.packet.NotificationIncomingPacket;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

public class NotificationPacketHandler extends IncomingPacketHandler
{
    private static final String TAG = NotificationPacketHandler.class.getSimpleName();

    @Override
    public void handle(IncomingPacket packet, UdpPushChannel channel)
    {
        // The cast assumes the caller routes only NotificationIncomingPacket instances here; any
        // other subtype throws ClassCastException.
        NotificationIncomingPacket notificationPacket = (NotificationIncomingPacket) packet;

        Logger.info(TAG, "Recieved notification packet " + notificationPacket);

        ChatSessionManager manager = ChatSessionManager.getInstance2();

        NotificationEvent event = new NotificationEvent();
        event.setType("nc");
        event.setUserId(notificationPacket.getUserId());
        event.setNotificationIcon(notificationPacket.getIconUrl());
        event.setNotificationSfn(notificationPacket.getSoundFileName());
        event.setNotificationText(notificationPacket.getText());
        event.setNotificationType(notificationPacket.getNotificationType());
        event.setNotificationTitle(notificationPacket.getTitle());

        // The dispatch returns a result right away, and its code decides whether anything gets
        // logged.
        Command cmd = new Command("IIncomingPackageModule", "process", event);
        CommandResult commandResult = CommandCenter.getInstance().dispatch(cmd);

        switch(commandResult.getCode()) {
            case CommandResultType.FAILED:
                Logger.error("Dismiss group", "Process IncomingPackage " + event.toString() + " failed, " + commandResult.getError());
                break;
            default:
                break;
        }
    }
}
