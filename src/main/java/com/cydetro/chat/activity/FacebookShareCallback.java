/*
 * Receives the outcome of a Facebook share and logs it as success, cancel or error. All three are
 * logged at error level under the same tag, and nothing else reacts.
 */
package com.cydetro.chat.activity;

import chat.log.Logger;

import com.cydetro.chat.util.ShareListener;

final class FacebookShareCallback implements ShareListener
{
    final QRCodeMenuListener owner;
    
    FacebookShareCallback( final QRCodeMenuListener owner )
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
