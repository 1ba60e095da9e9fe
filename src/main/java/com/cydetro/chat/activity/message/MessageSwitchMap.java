package com.cydetro.chat.activity.message;

import com.cydetro.chat.entity.ChatEntitySource;
import com.cydetro.chat.entity.ChatEntityStatus;
import com.cydetro.chat.entity.ChatEntityType;

/**
 * Maps a row's entity values to the case numbers of MessageItemBinder's switches. Each table is
 * indexed by value minus 1; a slot left 0 falls to the switch default.
 */
final class MessageSwitchMap {
    /**
     * By priority (ChatEntityType): 1 = a received row, whose holders the binder keeps in its
     * sent* fields (the adapter's receive layouts), 2 = a row I sent.
     */
    static final int[] priorityCases = new int[ChatEntityType.values().length];
    /**
     * By kind (ChatEntityStatus): 1 text, 2 snap, 3 image, 4 location, 5 audio, 6 sticker,
     * 7 notice, 8 group invitation, 9 group authorisation, 10 article.
     */
    static final int[] unreadCountCases = new int[ChatEntityStatus.values().length];
    /** By source (ChatEntitySource): 1 a 1:1 chat, 2 a group chat. */
    static final int[] statusCases = new int[ChatEntitySource.values().length];

    static {
        try {
            priorityCases[ChatEntityType.RECEIVED - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            priorityCases[ChatEntityType.SENT - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        int[] kinds = {ChatEntityStatus.TEXT, ChatEntityStatus.SNAP_IMAGE, ChatEntityStatus.IMAGE,
                ChatEntityStatus.LOCATION, ChatEntityStatus.AUDIO, ChatEntityStatus.STICKER,
                ChatEntityStatus.NOTICE, ChatEntityStatus.GROUP_INVITE, ChatEntityStatus.GROUP_AUTH,
                ChatEntityStatus.ARTICLE};
        for (int i = 0; i < kinds.length; i++) {
            unreadCountCases[kinds[i] - 1] = i + 1;
        }
        try {
            statusCases[ChatEntitySource.NORMAL - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusCases[ChatEntitySource.GROUP - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
