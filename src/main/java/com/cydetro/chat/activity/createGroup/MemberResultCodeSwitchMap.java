/*
 * Maps CommandResultType codes to case numbers: a code c reads slot c-1, SUCCESS gives 1, FAILURE
 * gives 2, and every other code gives 0.
 */
package com.cydetro.chat.activity.createGroup;

import com.bradavia.commandcenter.CommandResultType;

/**
 * 成员命令结果码映射表（成功为1，失败为2）
 */
final class MemberResultCodeSwitchMap {
    static final int[] resultMap = new int[CommandResultType.values().length];

    static {
        // If a constant is missing at run time, its slot stays 0 instead of class loading failing.
        try {
            resultMap[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            resultMap[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
