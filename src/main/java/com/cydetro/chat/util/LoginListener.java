/*
 * Outcome of a LoginRequest: success, or failure carrying the command result.
 */
package com.cydetro.chat.util;

import com.bradavia.commandcenter.CommandResult;

public interface LoginListener {
    void onSuccess();

    void onFailure(CommandResult commandResult);
}
