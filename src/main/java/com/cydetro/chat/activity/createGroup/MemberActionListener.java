package com.cydetro.chat.activity.createGroup;

final class MemberActionListener implements SearchedMemberActionCallback {

    final ContactGroupManageMemberActivity activity;

    MemberActionListener(ContactGroupManageMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the searched member's id and action code unchanged to the activity's
     * showManageMemberDialog.
     */
    @Override
    public final void onMemberAction(String memberId, int memberAction) {
        ContactGroupManageMemberActivity.showManageMemberDialog(this.activity, memberId, memberAction);
    }
}
