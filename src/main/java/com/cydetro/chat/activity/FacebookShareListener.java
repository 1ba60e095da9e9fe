/*
 * Logs each share outcome (success, cancel or error) at error level, with the same tag and
 * messages as FacebookShareCallback. None of the three changes any state or shows anything to the
 * user.
 */
package com.cydetro.chat.activity;

import chat.log.Logger;

import com.cydetro.chat.util.ShareListener;

// 分享到Facebook结束的回调
final class FacebookShareListener implements ShareListener
{
    final QRCodeMenuListener owner;
    
    FacebookShareListener( final QRCodeMenuListener owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onShareSuccess()
    {
        Logger.error( "FacebookShare", "Success" );
    }

    @Override
    public final void onShareCancel()
    {
        Logger.error( "FacebookShare", "Cancel" );
    }

    @Override
    public final void onShareError()
    {
        Logger.error( "FacebookShare", "Error" );
    }

}
