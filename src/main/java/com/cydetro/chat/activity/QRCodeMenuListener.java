/*
 * Acts on the item picked from the QR code screen's menu. Item 0 starts ScreenshotSaveTask on a
 * new thread. Item 1 shares the user's or the group's QR code through a FacebookShareHelper stored
 * on the activity. Any other position does nothing.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.FacebookShareHelper;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.ItemSelectListener;

final class QRCodeMenuListener implements ItemSelectListener
{
    final QRCodeMoreListener owner;

    QRCodeMenuListener(QRCodeMoreListener o)
    {
        owner = o;
    }

    @Override
    public final void onItemSelected(int position)
    {
        switch (position)
        {
        // ScreenshotSaveTask runs on a freshly started Thread, off the thread that delivers the
        // menu pick.
        case 0:
            (new Thread(new ScreenshotSaveTask(this))).start();
            break;

        case 1: /* Share QR Code */
            // The share target follows qrCodeType: my_qr_code shares the user by userId,
            // group_qr_code shares the group by groupId, and any other type shares nothing.
            if (owner.activity.qrCodeType.equals("my_qr_code"))
            {
                owner.activity.activityResultHandler = new FacebookShareHelper(owner.activity);
                owner.activity.activityResultHandler.shareType = "share_type_user";
                owner.activity.activityResultHandler.setShareId(owner.activity.userId);
                owner.activity.activityResultHandler.setImageId(owner.activity.avatarPath);
                owner.activity.activityResultHandler.setTitle(owner.activity.getResources().getString(R.string.me_title_41));
                owner.activity.activityResultHandler.setDescription(owner.activity.getResources().getString(R.string.me_title_38));
                owner.activity.activityResultHandler.setShareListener(new FacebookShareListener(this));
                // share() is called only after the type, ids, texts and listener have been set.
                owner.activity.activityResultHandler.share();
            }
            else if (owner.activity.qrCodeType.equals("group_qr_code"))
            {
                // The analytics event is logged only when groupId is set; the share goes ahead
                // either way.
                if (owner.activity.groupId != null)
                {
                    FlurryEvents.logShareGroupQrcode(owner.activity.groupId);
                }
                owner.activity.activityResultHandler = new FacebookShareHelper(owner.activity);
                owner.activity.activityResultHandler.shareType = "share_type_group";
                owner.activity.activityResultHandler.setShareId(owner.activity.groupId);
                owner.activity.activityResultHandler.setImageId(owner.activity.avatarPath);
                owner.activity.activityResultHandler.setTitle(owner.activity.getResources().getString(R.string.me_title_41));
                owner.activity.activityResultHandler.setDescription(owner.activity.getResources().getString(R.string.me_title_39));
                owner.activity.activityResultHandler.setShareListener(new FacebookShareCallback(this));
                owner.activity.activityResultHandler.share();
            }
            break;
        }
    }
}
