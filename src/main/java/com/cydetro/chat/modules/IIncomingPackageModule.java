/*
 * Declares a command-center module with one entry point, which processes a single incoming push
 * package.
 */
package com.cydetro.chat.modules;

import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.bradavia.commandcenter.IModule;

public abstract interface IIncomingPackageModule extends IModule {
    public abstract void process(IncomingPackage packet);
}
