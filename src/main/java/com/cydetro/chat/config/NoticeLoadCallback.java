/*
 * Converts each notice row to a ChatItem and returns the listener's answer, or true without a
 * listener. If conversion throws JSONException the stack trace is printed and the listener still
 * gets a null item, so listeners must accept null.
 */
package com.cydetro.chat.config;

import org.json.JSONException;

import chat.log.ObjectIterationCallback;
import chat.dao.DaoEntity;
import chat.dao.DaoVisitor;
import com.cydetro.chat.dao.entity.GroupNoticeDao;
import com.cydetro.chat.model.ChatItem;

final class NoticeLoadCallback implements DaoVisitor {

	final ObjectIterationCallback listener;
	final ContactGroupNoticeCache cache;


	NoticeLoadCallback(ContactGroupNoticeCache cache, ObjectIterationCallback listener) {
		this.cache = cache;
		this.listener = listener;
	}

	private boolean handleNotice(GroupNoticeDao dao) {

		ChatItem item = null;
		try {
			item = dao.toGroupNotice();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (listener != null) {
			return listener.iterate(item);
		}

		return true;
	}

	@Override
	public final boolean iterator(DaoEntity dao) {

		return handleNotice((GroupNoticeDao) dao);

	}

}
