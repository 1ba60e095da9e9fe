/*
 * Flips a two-tab SwitcherButton on each click. The selected tab moves between TabIndex.LEFT and
 * RIGHT, the tab layout's gravity follows it to that side, and the left and right labels swap
 * their selected state.
 */
package com.cydetro.chat.view;

import android.view.Gravity;
import android.view.View;

final class SwitcherClickListener implements View.OnClickListener {

	final SwitcherButton button;

	SwitcherClickListener(SwitcherButton owner) {
		button = owner;
	}

	@Override
	public void onClick(View v) {
		// Nothing changes unless tabGroup is set, and a selectedTab holding neither value is left
		// alone.
		if (button.tabGroup != null) {
			if (button.selectedTab == TabIndex.LEFT) {
				button.selectedTab = TabIndex.RIGHT;
				button.tabLayout.setGravity(Gravity.RIGHT);
				button.leftText.setSelected(false);
				button.rightText.setSelected(true);
				SwitcherListener tabGroup = button.tabGroup;
				int selectedTab = button.selectedTab;
			} else if (button.selectedTab == TabIndex.RIGHT) {
				button.selectedTab = TabIndex.LEFT;
				button.tabLayout.setGravity(Gravity.LEFT);
				button.leftText.setSelected(true);
				button.rightText.setSelected(false);
				SwitcherListener tabGroup = button.tabGroup;
				int selectedTab = button.selectedTab;
			}
		}
	}
}
