/*
 * On a UDP wakeup packet, if RuntimeStorage reports an account user, it starts HailStormService
 * with a "force" extra and then stops the current PushNotificationService, if there is one. For
 * any other user the packet is only logged.
 */
package com.cydetro.services.push.udp.handlers;

import android.content.Context;
import android.content.Intent;

import chat.log.Logger;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.modules.IncomingPacketHandler;
import com.cydetro.services.push.HailStormService;
import com.cydetro.services.push.PushNotificationService;
import com.cydetro.services.push.UdpPushChannel;
import com.cydetro.services.push.udp.packet.IncomingPacket;
import com.cydetro.services.push.udp.packet.WakeupIncomingPacket;

public class WakeupPacketHandler extends IncomingPacketHandler
{
    private static final String TAG = WakeupPacketHandler.class.getSimpleName();

    @Override
    public void handle(IncomingPacket packet, UdpPushChannel channel)
    {
        WakeupIncomingPacket wakeupPacket = (WakeupIncomingPacket) packet;

        Logger.info(TAG, "Recieved wakeup packet " + wakeupPacket);

        ChatSessionManager manager = ChatSessionManager.getInstance2();
        // The service is started from the context held by ChatSessionManager, since this handler
        // has none of its own.
        Context context = manager.getContext();
        if (RuntimeStorage.getInstance().isAccountUser())
        {
            Intent keepLivingIntent = new Intent(context, HailStormService.class);
            // Sets the boolean extra "force" to true in the intent, for HailStormService to read
            // when it starts.
            keepLivingIntent.putExtra("force", true);
            context.startService(keepLivingIntent);

            PushNotificationService pushNotificationService =  PushNotificationService.getInstance();
            // getInstance can return null, and this check skips stop() in that case instead of
            // throwing.
            if (pushNotificationService != null)
                pushNotificationService.stop();
        }
    }
}
