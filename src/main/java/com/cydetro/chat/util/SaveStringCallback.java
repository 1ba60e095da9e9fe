/*
 * Command callback holding a string. Only on SUCCESS is the string saved in RuntimeStorage as the
 * language already synced to the server, then committed; other results leave storage unchanged.
 */
package com.cydetro.chat.util;

import com.cydetro.chat.config.RuntimeStorage;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

/**
 * 保存状态
 */
final class SaveStringCallback implements CommandCallback
{
    SaveStringCallback(String paramString)
    {
        this.value = paramString;
    }

    final String value;
    @Override
    public final void onCommandResult(CommandResult commandResult)
    {
        switch (commandResult.getCode())
        {
            case CommandResultType.SUCCESS:
                RuntimeStorage localStorage = RuntimeStorage.getInstance();
                localStorage.setAlreadySyncToServerLanguage(value);
                localStorage.commit();
                break;
            default:
                break;
        }
    }
}
