/*
 * Queries the like notice table directly, keeping no in-memory state, and hands rows to the
 * callback classes that forward them to a caller's listener. Every method is synchronized on the
 * instance.
 */
package com.cydetro.chat.config;

import java.util.List;

import chat.locator.DaoInitializer;
import chat.log.ObjectIterationCallback;
import chat.dao.DaoVisitor;
import com.cydetro.chat.dao.schema.LikeNoticeTable;
import com.bradavia.exception.FrameworkException;

public class LikeNoticeCache extends DaoInitializer {

	private static int[] emptyInts = {};


	public final synchronized void loadLikeNotices(ObjectIterationCallback listener) throws FrameworkException {

		LikeNoticeTable likeNoticeTable = (LikeNoticeTable) requireDao(LikeNoticeTable.class);
		String sql = "SELECT * FROM LIKENOTICE_V_1 ORDER BY TIMELIKE DESC";
		likeNoticeTable.query(sql, null, new LikeNoticeAllCallback(this, listener));

	}

	public final synchronized void loadLikeNoticesBefore(ObjectIterationCallback listener, Long time, int limit) throws FrameworkException {
		LikeNoticeTable likeNoticeTable = (LikeNoticeTable) requireDao(LikeNoticeTable.class);

		String sql;

		// A positive time pages backward from it, a zero or negative one starts from the newest:
		// time 500 and limit 20 give the 20 newest rows with TIMELIKE below 500, time 0 gives the
		// 20 newest overall. A null time throws on unboxing.
		if (time > 0) {
			sql = "SELECT * FROM LIKENOTICE_V_1 WHERE TIMELIKE <?  ORDER BY TIMELIKE DESC LIMIT ?";

			likeNoticeTable.query(sql, new String[] { time.toString(), String.valueOf(limit) },
					new LikeNoticeBeforeCallback(this, listener));

		} else {
			sql = "SELECT * FROM LIKENOTICE_V_1 ORDER BY TIMELIKE DESC LIMIT ?";

			likeNoticeTable.query(sql, new String[] { String.valueOf(limit) }, new LikeNoticeLatestCallback(this, listener));

		}

	}

	public final synchronized void clearLikeNotices() throws FrameworkException {

		LikeNoticeTable likeNoticeTable = (LikeNoticeTable) requireDao(LikeNoticeTable.class);
		String sql = "DELETE FROM LIKENOTICE_V_1";
		likeNoticeTable.query(sql, (String[]) null, (DaoVisitor)null);

	}


	public final synchronized int countLikeNotices() throws FrameworkException {

		LikeNoticeTable likeNoticeTable = (LikeNoticeTable) requireDao(LikeNoticeTable.class);
		// Counts by loading every row and taking the list size.
		String sql = "SELECT * FROM LIKENOTICE_V_1";
		List daos = likeNoticeTable.query(sql, (String[]) null,  (DaoVisitor)null);

		return daos.size();

	}


}
