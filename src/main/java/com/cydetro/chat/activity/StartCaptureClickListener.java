/*
 * Opens the CaptureActivity scanner for a result with request code 0 when the top-bar action
 * fires. The QR code activity then gets the scan back through its activity-result callback.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.view.TopBarCallback;
import com.zxing.activity.CaptureActivity;

// 点击开启二维码扫描的时候
final class StartCaptureClickListener implements TopBarCallback
{
    final QRCodeActivity activity;
    
    StartCaptureClickListener( final QRCodeActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onAction()
    {
        final Intent intent = new Intent( this.activity, CaptureActivity.class );
        this.activity.startActivityForResult( intent, 0 );
    }

}
