/*
 * Post hook given each dispatched result; a non-null return replaces it.
 */
package com.bradavia.commandcenter;

public interface CommandInterceptor {
    public CommandResult intercept(CommandResult result);
}
