/*
 * Forwards a row's delete request to GroupApplicationFragment.showDeleteMenu, which records the
 * position and opens the delete dialog.
 */
package com.cydetro.chat.activity.createGroup;

final class DeleteRequestHandler implements DeleteRequestCallback {
	@Override
	public final void onDeleteRequest(int selectedPosition) {
		GroupApplicationFragment.showDeleteMenu(this.fragment, selectedPosition);
	}

	//初始化
	DeleteRequestHandler(GroupApplicationFragment fragment) {
		this.fragment = fragment;
	}

	final GroupApplicationFragment fragment;
}
