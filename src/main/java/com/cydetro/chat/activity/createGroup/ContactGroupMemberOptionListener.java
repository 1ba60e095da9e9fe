/*
 * Maps the index chosen in a sort menu to one of the activity's four static sort methods; indexes
 * 0 to 3 select the first to the fourth.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.view.ItemSelectListener;

final class ContactGroupMemberOptionListener implements ItemSelectListener {
	final ContactGroupMemberActivity activity;

	ContactGroupMemberOptionListener(
			ContactGroupMemberActivity contactGroupMemberActivity) {
		this.activity = contactGroupMemberActivity;
	}

	@Override
	public final void onItemSelected(int paramInt) {
		switch (paramInt) {
		// Any other index, negative ones included, is ignored and the member order stays as it is.
		default:
			return;
		case 0:
			ContactGroupMemberActivity.sortMembersByFirstOption(this.activity);
			return;
		case 1:
			ContactGroupMemberActivity.sortMembersBySecondOption(this.activity);
			return;
		case 2:
			ContactGroupMemberActivity.sortMembersByThirdOption(this.activity);
			return;
		case 3:
			ContactGroupMemberActivity.sortMembersByFourthOption(this.activity);
		}
	}
}
