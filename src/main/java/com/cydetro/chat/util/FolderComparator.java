/*
 * Orders folders by member count, largest first: counts 5 and 3 give -1, so the 5-member folder
 * sorts ahead, and a folder whose member list is null compares equal to anything.
 */
package com.cydetro.chat.util;

import com.cydetro.chat.entity.ChatRoomInfo;

import java.util.Comparator;

final class FolderComparator implements Comparator {

	final MediaLoader parent;

	FolderComparator(MediaLoader mediaLoader) {
		parent = mediaLoader;
	}

	@Override
	public final int compare(Object a1, Object a2) {
		ChatRoomInfo f1 = (ChatRoomInfo) a1;
		ChatRoomInfo f2 = (ChatRoomInfo) a2;
		if (f1.getMembers() == null || f2.getMembers() == null) {
			return 0;
		}
		int i1 = f1.getMemberCount();
		int i2 = f2.getMemberCount();

		if (i1 == i2) {
			return 0;
		}
		return i1 >= i2 ? -1 : 1;
	}
}
