/*
 * Listener that HailStormService's binder calls for each incoming package; it prints the package's
 * string form to standard output and does nothing else.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.services.push.HailStormService;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;

final class IncomingPackageLogger implements HailStormService.IncomingPackageListener
{
    final IncomePackageConnection connection;

    IncomingPackageLogger(IncomePackageConnection connection)
    {
        this.connection = connection;
    }

    @Override
    public final void incomePackageReceived(IncomingPackage pkg)
    {
        System.out.println("received " + pkg);
    }
}
