/*
 * Opens a cancelable list dialog from the QR code screen's top bar, filled from the
 * qrcode_more_item array. The index of the picked item goes to QRCodeMenuListener.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarCallback;

final class QRCodeMoreListener implements TopBarCallback
{
    final QRCodeActivity activity;

    QRCodeMoreListener(QRCodeActivity a)
    {
        activity = a;
    }

    @Override
    public final void onAction()
    {
        (new DialogBuilder(activity)).setTitle(R.string.public_btn_21).setItems(R.array.qrcode_more_item,
                new QRCodeMenuListener(this))
                .setNegativeButton(activity.getString(R.string.public_btn_2)).setCancelable(true)
                .buildDialog().show();
    }
}
