/*
 * Validates the edited group name when the top bar action fires. If the name passes, it is
 * returned to the caller under the extra "groupName" with result code 3, and then the activity
 * finishes.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Intent;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.TopBarCallback;

final class GroupNameConfirmListener
        implements TopBarCallback
{
    final ContactGroupEditGroupNameActivity activity;

    GroupNameConfirmListener(ContactGroupEditGroupNameActivity contactgroupeditgroupnameactivity)
    {
        activity = contactgroupeditgroupnameactivity;
    }

    @Override
    public final void onAction()
    {
        String s = activity.nameEdit.getText().toString().trim();
        // Checks run on the trimmed text: spaces-only input counts as empty, and anything under
        // two characters is refused. For example, " a " trims to "a" and fails, while " ab " trims
        // to "ab" and passes.
        if(s.equals(""))
        {
            ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_7)));
            return;
        }
        if(s.length() < 2)
        {
            ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_12)));
            return;
        }
        Intent intent = new Intent(activity, ContactGroupProfileEditActivity.class);
        // The extra is trimmed again from the edit text, which gives the same value as s.
        intent.putExtra("groupName", activity.nameEdit.getText().toString().trim());
        activity.setResult(3, intent);
        activity.finish();
    }
}
