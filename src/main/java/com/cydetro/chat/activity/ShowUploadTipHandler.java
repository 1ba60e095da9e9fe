/*
 * Shows the public_tip_13 string as a toast through the shared ToastManager. ScreenshotSaveTask
 * posts it after the QR image has been saved.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ShowUploadTipHandler implements TaskHandler
{
    final QRCodeActivity activity;
    
    ShowUploadTipHandler( final QRCodeActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void handle()
    {
        ToastManager.getInstance().show( new ToastInfo( R.string.public_tip_13 ) );
    }

}
