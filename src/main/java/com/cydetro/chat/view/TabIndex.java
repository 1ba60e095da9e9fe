package com.cydetro.chat.view;

/**
 * Which side of a SwitcherButton is selected (its selectedTab).
 */
final class TabIndex {
	static final int LEFT = 0;
	static final int RIGHT = 1;

	private TabIndex() {
	}
}
