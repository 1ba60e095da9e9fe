/*
 * Notification packet carrying a type number, text, title, sound file name, icon URL and user id.
 * The constructor fixes the packet type to the notification code. persistent appends the six
 * fields after what IncomingPacket writes, and resurrect reads them back after IncomingPacket's
 * time.
 */
package com.cydetro.services.push.udp.packet;

import com.bradavia.io.PacketReader;
import com.bradavia.io.PacketWriter;

import java.io.IOException;

public class NotificationIncomingPacket extends IncomingPacket {
    private String iconUrl;
    private Integer notificationType;
    private String soundFileName;
    private String text;
    private String title;
    private String userId;

    public NotificationIncomingPacket() {
        setType(PACKETTYPE_INCOMING_NOTIFICATION);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getNotificationType() {
        return notificationType;
    }

    public String getSoundFileName() {
        return soundFileName;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void persistent(PacketWriter writer) throws IOException {
        super.persistent(writer);
        // The type number goes first, then the five strings in the order text, title, sound, icon,
        // user id, and resurrect uses the same sequence.
        writer.write(notificationType);
        writer.write(text);
        writer.write(title);
        writer.write(soundFileName);
        writer.write(iconUrl);
        writer.write(userId);
    }

    @Override
    public void resurrect(PacketReader reader) throws IOException {
        super.resurrect(reader);
        // Reading is positional, with nothing in the stream naming each value: swapping any two
        // lines here or in persistent would put text into title and so on.
        notificationType = reader.readInteger();
        text = reader.readString();
        title = reader.readString();
        soundFileName = reader.readString();
        iconUrl = reader.readString();
        userId = reader.readString();
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNotificationType(Integer notificationType) {
        this.notificationType = notificationType;
    }

    public void setSoundFileName(String soundFileName) {
        this.soundFileName = soundFileName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
