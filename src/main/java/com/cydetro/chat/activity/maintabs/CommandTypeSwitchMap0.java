package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.CommandResultType;

// Maps command result types to the cases of the nearby group result switch
final class CommandTypeSwitchMap0 {
    /**
     * Sized by the number of result types. A slot that gets no case stays 0 and falls to the
     * switch default.
     */
    static final int[] ordinals = new int[CommandResultType.values().length];

    static {
        try {
            ordinals[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
