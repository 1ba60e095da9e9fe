/*
 * Lookup table read by the e-mail and Facebook bind handlers: the slot at the CommandResultType
 * constant minus 1 holds 1 for SUCCESS, 2 for ERROR and 0 otherwise.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandResultType;

final class ResultCodeMap2
{

    static final int counts[] = new int[CommandResultType.values().length];

    static 
    {
        // Each assignment has its own catch, so a missing ERROR field does not stop SUCCESS from
        // being mapped.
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
