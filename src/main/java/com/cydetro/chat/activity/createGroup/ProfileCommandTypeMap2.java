/*
 * Same mapping as ContactGroupCommandTypeMap, used by AvatarDownloadHandler. Slot code - 1 holds 1
 * for SUCCESS, 2 for FAILURE, and 0 for other codes or a constant missing at run time.
 */
package com.cydetro.chat.activity.createGroup;

import com.bradavia.commandcenter.CommandResultType;

final class ProfileCommandTypeMap2 {
    static final int[] actionIndex;

    static {
        actionIndex = new int[CommandResultType.values().length];

        try {
            actionIndex[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError e) {

        }
        try {
            actionIndex[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError e) {
        }

    }
}
