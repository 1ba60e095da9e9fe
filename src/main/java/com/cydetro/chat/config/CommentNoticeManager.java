/*
 * Static and synchronized helpers over the CommentNoticeTable DAO, fetched through requireDao on
 * each call, that store CommentItem notices as CommentNoticeEntity rows. Writes convert an item
 * with fromComment, and reads convert back with toComment. getLatestNotice and refreshLatestNotice
 * both pick the row with the greatest COMMENTTiME; only getLatestNotice skips the likes notice.
 * loadNoticePage pages backwards by time and feeds each item to a callback until the callback
 * returns false.
 */
package com.cydetro.chat.config;

import chat.locator.DaoInitializer;
import chat.log.ObjectIterationCallback;

import com.cydetro.chat.dao.entity.CommentNoticeEntity;
import com.cydetro.chat.dao.schema.CommentNoticeTable;
import com.cydetro.chat.model.CommentItem;
import com.bradavia.exception.FrameworkException;

import java.util.List;

/**
 * Comment notices on my moments (COMMENTNOTICE_V_1), newest first by comment time. The notice
 * with the id "commentLikeId" stands for all likes.
 */
public class CommentNoticeManager extends DaoInitializer {
	private static final String LIKE_NOTICE_ID = "commentLikeId";

	private static CommentNoticeTable table() throws FrameworkException {
		return (CommentNoticeTable) requireDao(CommentNoticeTable.class);
	}

	private static CommentItem first(List rows) {
		// Only the first row is converted; the result is null when the query matched nothing.
		return rows.isEmpty() ? null : ((CommentNoticeEntity) rows.get(0)).toComment();
	}

	/**
	 * The stored notice, null when there is none.
	 */
	public static CommentNoticeEntity findNotice(String id) throws FrameworkException {
		List rows = table().query("SELECT * FROM COMMENTNOTICE_V_1 WHERE ID=?", new String[] { id }, null);
		return rows.isEmpty() ? null : (CommentNoticeEntity) rows.get(0);
	}

	public static boolean containsNotice(String id) throws FrameworkException {
		return findNotice(id) != null;
	}

	public static void saveNotice(CommentItem item) throws FrameworkException {
		CommentNoticeEntity entity = new CommentNoticeEntity();
		entity.fromComment(item);
		table().insert(entity);
	}

	public final synchronized void updateNotice(CommentItem item) throws FrameworkException {
		CommentNoticeEntity entity = new CommentNoticeEntity();
		entity.fromComment(item);
		table().update(entity);
	}

	public final synchronized void removeNotice(String id) throws FrameworkException {
		table().delete("ID=?", new String[] { id });
	}

	public final synchronized void clearNotices() throws FrameworkException {
		table().delete(null, null);
	}

	public static int countNotices() throws FrameworkException {
		// This counts every row, so the likes notice is included.
		return table().count("SELECT COUNT(*) FROM COMMENTNOTICE_V_1", null);
	}

	/**
	 * The newest comment notice, leaving out the likes' notice.
	 */
	public static CommentItem getLatestNotice() throws FrameworkException {
		// The ID<> filter keeps the single likes entry from being returned as the newest comment.
		return first(table().query(
				"SELECT * FROM COMMENTNOTICE_V_1 WHERE ID<>? ORDER BY COMMENTTiME DESC LIMIT 1",
				new String[] { LIKE_NOTICE_ID }, null));
	}

	/**
	 * The newest notice, the likes' notice included.
	 */
	public final synchronized CommentItem refreshLatestNotice() throws FrameworkException {
		// There is no ID filter here, so the result can be the likes notice itself.
		return first(table().query("SELECT * FROM COMMENTNOTICE_V_1 ORDER BY COMMENTTiME DESC LIMIT 1",
				null, null));
	}

	/**
	 * Up to limit notices older than time (the newest when time is 0 or less), newest first.
	 */
	public final synchronized void loadNoticePage(ObjectIterationCallback listener, Long time, int limit)
			throws FrameworkException {
		List rows;
		// For example, time 5000 with limit 20 gives up to the 20 newest notices whose COMMENTTiME
		// is below 5000; a notice at exactly 5000 is left out by the strict <.
		if (time != null && time.longValue() > 0) {
			rows = table().query(
					"SELECT * FROM COMMENTNOTICE_V_1 WHERE COMMENTTiME<? ORDER BY COMMENTTiME DESC LIMIT ?",
					new String[] { time.toString(), String.valueOf(limit) }, null);
		} else {
			rows = table().query("SELECT * FROM COMMENTNOTICE_V_1 ORDER BY COMMENTTiME DESC LIMIT ?",
					new String[] { String.valueOf(limit) }, null);
		}
		for (int i = 0; i < rows.size(); i++) {
			// When iterate returns false the walk stops, and the remaining fetched rows are
			// dropped.
			if (!listener.iterate(((CommentNoticeEntity) rows.get(i)).toComment())) {
				break;
			}
		}
	}
}
