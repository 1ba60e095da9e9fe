/*
 * Runnable that executeAsync hands to a new thread; it runs dispatch once and drops the returned
 * result.
 */
package com.bradavia.commandcenter;

final class CommandRunner implements Runnable {
    final CommandCenter center;
    
    final Command command;
    
    CommandRunner(CommandCenter c, Command cmd) {
        this.center = c;
        this.command = cmd;
    }

    @Override
    public final void run() {
        center.dispatch(command);
    }
}
