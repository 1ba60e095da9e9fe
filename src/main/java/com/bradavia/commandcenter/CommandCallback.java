/*
 * Receives a command's final result from dispatch, once per registered callback.
 */
package com.bradavia.commandcenter;

public interface CommandCallback {
    public void onCommandResult(CommandResult result);
}
