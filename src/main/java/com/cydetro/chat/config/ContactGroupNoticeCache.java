/*
 * Reads and writes group notices straight in the notice table with no in-memory copy; every method
 * is synchronized on the instance, so calls through one cache run one at a time. Rows read by
 * loadNotices go through NoticeLoadCallback to the caller's listener.
 */
package com.cydetro.chat.config;

import chat.locator.DaoInitializer;
import chat.log.ObjectIterationCallback;
import chat.dao.DaoVisitor;
import com.cydetro.chat.dao.entity.GroupNoticeDao;
import com.cydetro.chat.dao.schema.ContactGroupNotiTable;
import com.cydetro.chat.model.ChatItem;
import com.bradavia.exception.FrameworkException;

public class ContactGroupNoticeCache extends DaoInitializer {

	private static int[] emptyInts = {};


	public final synchronized void loadNotices(ObjectIterationCallback listener, Long time, int limit)
			throws FrameworkException {
		ContactGroupNotiTable contactNotiTable = (ContactGroupNotiTable) requireDao(ContactGroupNotiTable.class);

		// Returns notices with TIME strictly after time, newest first, at most limit; time must be
		// non-null since toString is called on it.
		String sql = "SELECT * FROM CONTACTGROUPNOTI_V_1 WHERE TIME > ?  ORDER BY TIME DESC LIMIT ?";
		contactNotiTable.query(sql,new String[] { time.toString(),String.valueOf(limit)}, new NoticeLoadCallback(this, listener));
	}


	public final synchronized void addNotice(ChatItem item) throws FrameworkException {

		ContactGroupNotiTable contactNotiTable = (ContactGroupNotiTable) requireDao(ContactGroupNotiTable.class);

		GroupNoticeDao noticeDao = new GroupNoticeDao();
		noticeDao.copyFrom(item);
		contactNotiTable.insert(noticeDao);

	}

	public final synchronized void removeNotice(String id) throws FrameworkException {
		ContactGroupNotiTable contactNotiTable = (ContactGroupNotiTable) requireDao(ContactGroupNotiTable.class);
		GroupNoticeDao noticeDao = new GroupNoticeDao();
		noticeDao.setId(id);
		contactNotiTable.delete(noticeDao);
	}

	public final synchronized void clearNotices() throws FrameworkException {
		ContactGroupNotiTable contactNotiTable = (ContactGroupNotiTable) requireDao(ContactGroupNotiTable.class);
		// The delete runs through query with no visitor, removing every notice row.
		String sql = "DELETE FROM CONTACTGROUPNOTI_V_1";
		contactNotiTable.query(sql, (String[]) null, (DaoVisitor)null);
	}




}
