/*
 * Serializable description of a chat room with title, subtitle, id, member list and member count.
 */
package com.cydetro.chat.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ChatRoomInfo implements Serializable {
	private String title;
	/**
	 * Starts as an empty list, so getMembers is non-null until setMembers is passed null.
	 */
	private List members = new ArrayList();
	private String roomId;
	private int memberCount;
	private String subtitle;

	public final String getRoomId() {
		return roomId;
	}

	/**
	 * memberCount is stored on its own and setMembers does not update it, so the two can differ.
	 */
	public final void setMemberCount(int size) {
		this.memberCount = size;
	}

	public final void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public final void setMembers(List members) {
		this.members = members;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setTitle(String roomName) {
		this.title = roomName;
	}

	public final int getMemberCount() {
		return memberCount;
	}

	public final void setSubtitle(String roomDescription) {
		this.subtitle = roomDescription;
	}

	public final List getMembers() {
		return members;
	}
}
