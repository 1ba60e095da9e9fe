/*
 * Implements IIncomingPackageModule; process accepts an IncomingPackage and returns without acting
 * on it.
 */
package com.cydetro.chat.modules.impl;

import com.cydetro.chat.modules.IIncomingPackageModule;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;

public class IncomingPackageModule implements IIncomingPackageModule
{
	public IncomingPackageModule() {}
	
	@Override
	public void process(IncomingPackage ip) {}
}
