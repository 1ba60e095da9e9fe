/*
 * Validates the edited group introduction when the top bar action fires, returns it under
 * "presentation" with result code 3, and then finishes the activity.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Intent;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.TopBarCallback;

final class PresentationConfirmListener
        implements TopBarCallback
{
    final ContactGroupEditPresentationActivity activity;

    PresentationConfirmListener(ContactGroupEditPresentationActivity contactgroupeditpresentationactivity)
    {
        activity = contactgroupeditpresentationactivity;
    }

    @Override
    public final void onAction()
    {
        String s = activity.introEdit.getText().toString().trim();
        // Empty trimmed text and text shorter than 15 characters each get their own toast and keep
        // the screen open. For example, 14 characters after trimming fail, while 15 pass.
        if(s.equals(""))
        {
            ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_7)));
            return;
        }
        if(s.length() < 15)
        {
            ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.group_title_12)));
            return;
        }
        Intent intent = new Intent(activity, ContactGroupProfileEditActivity.class);
        intent.putExtra("presentation", s);
        activity.setResult(3, intent);
        activity.finish();
    }
}
