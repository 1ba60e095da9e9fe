package com.cydetro.chat.activity.message;

import com.bradavia.commandcenter.CommandResultType;

/**
 * Maps a command result code to the case of BaseMessageActivity's sticker query: 1 = SUCCESS.
 */
final class BaseMessageResultMap {
    static final int[] switchMap = new int[CommandResultType.values().length];

    static {
        try {
            switchMap[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
