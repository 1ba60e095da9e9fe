/*
 * Maps a CommandResultType constant, used as the index constant minus 1, to a switch case: SUCCESS
 * to 1, ERROR to 2 and every other slot to 0.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandResultType;

final class MomentResultCodeMap
{

    static final int counts[] = new int[CommandResultType.values().length];

    static 
    {
        // A missing field is caught so the class still loads, and its slot stays 0.
        try
        {
            counts[CommandResultType.SUCCESS - 1] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            counts[CommandResultType.ERROR - 1] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror1) { }
    }
}
