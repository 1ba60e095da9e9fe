package com.cydetro.chat.adapter;

import com.cydetro.chat.entity.ChatEntityStatus;
import com.cydetro.chat.entity.ChatEntityType;

/**
 * MessageListAdapter's row kinds, indexed by a record's value - 1.
 */
final class EntityTypeSwitchMap {
    /** By priority (ChatEntityType): 1 a received row, 2 a row I sent. */
    static final int[] entityKindMap = new int[ChatEntityType.values().length];
    /**
     * By kind (ChatEntityStatus): 1 text, 2 audio, 3 snap, 4 image, 5 location, 6 sticker,
     * 7 notice, 8 group invitation, 9 group authorisation, 10 article.
     */
    static final int[] mediaKindMap = new int[ChatEntityStatus.values().length];

    static {
        entityKindMap[ChatEntityType.RECEIVED - 1] = 1;
        entityKindMap[ChatEntityType.SENT - 1] = 2;
        int[] kinds = {ChatEntityStatus.TEXT, ChatEntityStatus.AUDIO, ChatEntityStatus.SNAP_IMAGE,
                ChatEntityStatus.IMAGE, ChatEntityStatus.LOCATION, ChatEntityStatus.STICKER,
                ChatEntityStatus.NOTICE, ChatEntityStatus.GROUP_INVITE, ChatEntityStatus.GROUP_AUTH,
                ChatEntityStatus.ARTICLE};
        for (int i = 0; i < kinds.length; i++) {
            mediaKindMap[kinds[i] - 1] = i + 1;
        }
    }

    private EntityTypeSwitchMap() {
    }
}
