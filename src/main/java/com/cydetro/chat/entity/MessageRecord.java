/*
 * Conversation entry carrying content, type, timing, counters and display fields. It is built
 * mostly through its constructor, with a few setters for later changes, and inherits its title
 * from EntityBase.
 */
package com.cydetro.chat.entity;

import java.util.Map;

public final class MessageRecord extends EntityBase {
	private String conversationId;
	private String content;
	private String summary;
	private long timestamp;
	private String type;
	private String extra;
	private int unreadCount;
	private int priority;
	private int status;
	private float score;
	private Integer badgeCount;
	private Map attributes;
	private String avatarUrl;
	private String senderName;
	private boolean read;
	/**
	 * Protected, so other classes in this package can read it directly.
	 */
	protected Long localId;

	/**
	 * summary and senderName are not constructor arguments, so they stay null until setSummary and
	 * setSenderName; attributes keeps the given map rather than a copy.
	 */
	public MessageRecord(String conversationId, String content, String avatarUrl,
			long timestamp, String type, String extra, float score,
			Integer badgeCount, int unreadCount, int priority, int status,
			Map attributes, boolean read, Long localId) {
		this.conversationId = conversationId;
		this.content = content;
		this.timestamp = timestamp;
		this.type = type;
		this.extra = extra;
		this.unreadCount = unreadCount;
		this.priority = priority;
		this.status = status;
		this.score = score;
		this.badgeCount = badgeCount;
		this.attributes = attributes;
		this.avatarUrl = avatarUrl;
		this.read = read;
		this.localId = localId;
	}

	/**
	 * badgeCount is a boxed Integer and may be null, unlike the int unreadCount.
	 */
	public final void setBadgeCount(Integer badgeCount) {
		this.badgeCount = badgeCount;
	}

	/**
	 * The float score is cast to int, which truncates toward zero: 3.9f gives 3 and -1.5f gives
	 * -1.
	 */
	public final int getScore() {
		return (int) score;
	}

	public final void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public final String getConversationId() {
		return conversationId;
	}

	public final void setExtra(String data) {
		this.extra = data;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final Integer getBadgeCount() {
		return badgeCount;
	}

	public final void setSenderName(String senderId) {
		senderName = senderId;
	}

	public final String getType() {
		return type;
	}

	public final String getExtra() {
		return extra;
	}

	public final int getUnreadCount() {
		return unreadCount;
	}

	public final int getPriority() {
		return priority;
	}

	public final Map getAttributes() {
		return attributes;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final boolean isRead() {
		return read;
	}

	public final void markAsRead() {
		read = false;
	}

	public final String getContent() {
		return content;
	}

	public final int getStatus() {
		return status;
	}

	/**
	 * Returns the value stored by setSummary.
	 */
	public final String getPreviewText() {
		return summary;
	}

	public final Long getLocalId() {
		return localId;
	}

	public final String getSenderName() {
		return senderName;
	}

}
