/*
 * Keeps the binding to HailStormService. On connect it stores the service's binder and registers
 * an IncomingPackageLogger on it; on disconnect it clears that listener and drops the binder. The
 * binder field stays null until the first connect.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cydetro.services.push.HailStormService;

final class IncomePackageConnection implements ServiceConnection
{
    final MainTabActivity activity;
    HailStormService.ReceiveIncomePackageBinder incomePackageBinder;

    IncomePackageConnection(MainTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        // The cast requires the bound service to hand back a ReceiveIncomePackageBinder; any other
        // binder type throws ClassCastException here.
        incomePackageBinder = (HailStormService.ReceiveIncomePackageBinder) service;
        incomePackageBinder.setIncomePackageListener(new IncomingPackageLogger(this));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        incomePackageBinder.setIncomePackageListener(null);
        incomePackageBinder = null;
    }
}
