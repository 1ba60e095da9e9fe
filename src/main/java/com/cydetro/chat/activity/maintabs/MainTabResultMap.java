package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.CommandResultType;

/**
 * Maps 1-based CommandResultType codes to the cases of UserSettingCommandHandler: FAILURE to 1 and
 * SUCCESS to 2. Every other slot stays 0.
 */
final class MainTabResultMap {

    static final int[] resultCodes = new int[CommandResultType.values().length];

    static {
        resultCodes[CommandResultType.FAILURE - 1] = 1;
        resultCodes[CommandResultType.SUCCESS - 1] = 2;
    }
}
