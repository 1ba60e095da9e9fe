package com.cydetro.chat.config;

import chat.locator.DaoInitializer;
import chat.locator.ServiceLocator;
import chat.log.Logger;
import chat.log.ObjectIterationCallback;

import com.cydetro.chat.dao.entity.SessionEntity;
import com.cydetro.chat.dao.schema.SessionTable;
import com.cydetro.chat.model.ChatSession;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversation list (SESSION_V_1), read once into memory and written through to the table.
 * Say-hi sessions (category 1) are kept apart from the main list, which shows them as the single
 * "sayhiId" entry; "noticeId" and "groupnoticeId" are the shared notice entries.
 */
public class SessionManager extends DaoInitializer {
	private static final String TAG = SessionManager.class.getSimpleName();

	// Rows per page of the say-hi list.
	private static final int PAGE_SIZE = 20;

	private final Map sessions = new LinkedHashMap();
	private boolean loaded = false;

	private static SessionManager current() {
		return ServiceLocator.getInstance().get(SessionManager.class);
	}

	private static boolean isSayHi(ChatSession session) {
		return session.getSessionCategory() != null && session.getSessionCategory().intValue() == 1;
	}

	private void ensureLoaded() throws FrameworkException {
		if (!loaded) {
			SessionTable sessionTable = (SessionTable) requireDao(SessionTable.class);
			List rows = sessionTable.query("SELECT * FROM SESSION_V_1", null, null);
			for (int i = 0; i < rows.size(); i++) {
				ChatSession session = ((SessionEntity) rows.get(i)).toSession();
				if (session.getId() != null) {
					sessions.put(session.getId(), session);
				}
			}
			loaded = true;
		}
	}

	/**
	 * Sessions of one list, newest update first.
	 */
	private List listSessions(boolean sayHi) throws FrameworkException {
		ensureLoaded();
		List result = new ArrayList();
		for (Object value : sessions.values()) {
			ChatSession session = (ChatSession) value;
			if (isSayHi(session) == sayHi) {
				result.add(session);
			}
		}
		Collections.sort(result, new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				Long ta = ((ChatSession) a).getUpdateTime();
				Long tb = ((ChatSession) b).getUpdateTime();
				long la = ta != null ? ta.longValue() : 0;
				long lb = tb != null ? tb.longValue() : 0;
				return la < lb ? 1 : (la > lb ? -1 : 0);
			}
		});
		return result;
	}

	private static void visit(List list, ObjectIterationCallback listener) {
		for (int i = 0; i < list.size(); i++) {
			if (!listener.iterate(list.get(i))) {
				break;
			}
		}
	}

	/**
	 * The next read goes to the table again.
	 */
	public final synchronized void resetLoaded() {
		sessions.clear();
		loaded = false;
	}

	public final synchronized ChatSession getCachedSession(String id) throws FrameworkException {
		ensureLoaded();
		return (ChatSession) sessions.get(id);
	}

	public final ChatSession findSession(String id) throws FrameworkException {
		return getCachedSession(id);
	}

	public static ChatSession getSession(String id) throws FrameworkException {
		return current().getCachedSession(id);
	}

	public final synchronized boolean containsSession(String id) throws FrameworkException {
		ensureLoaded();
		return sessions.containsKey(id);
	}

	/**
	 * Stores a new session, or the whole of one already stored.
	 */
	public final synchronized void saveSession(ChatSession session) throws FrameworkException {
		ensureLoaded();
		SessionTable sessionTable = (SessionTable) requireDao(SessionTable.class);
		SessionEntity entity = new SessionEntity();
		entity.fromSession(session);
		sessionTable.save(entity);
		sessions.put(session.getId(), session);
	}

	/**
	 * Writes the session's set fields over its stored row and its cached session. A caller's own
	 * copy holding only some fields is merged into the cached session, which the lists are then
	 * given ("updateunread"), as that caller has no whole session to post.
	 */
	public final synchronized void updateSession(ChatSession session) throws FrameworkException {
		ensureLoaded();
		SessionTable sessionTable = (SessionTable) requireDao(SessionTable.class);
		SessionEntity entity = new SessionEntity();
		entity.fromSession(session);
		sessionTable.update(entity);
		ChatSession cached = (ChatSession) sessions.get(session.getId());
		if (cached == null || cached == session) {
			sessions.put(session.getId(), session);
			return;
		}
		// toJson leaves out unset fields, so fromJson takes only what the caller set
		cached.fromJson(session.toJson());
		if (session.getMuteFlag() != null) {
			cached.setMuteFlag(session.getMuteFlag());
		}
		if (session.getDraft() != null) {
			cached.setDraft(session.getDraft());
		}
		if (session.getSessionCategory() != null) {
			cached.setSessionCategory(session.getSessionCategory());
		}
		Event event = new Event("chatgroup", isSayHi(cached) ? "sayhiupdateunread" : "updateunread", cached.getId());
		event.put("chatgroup", cached);
		EventBus.getInstance().post(event);
	}

	public final synchronized void deleteSession(String id) throws FrameworkException {
		ensureLoaded();
		SessionTable sessionTable = (SessionTable) requireDao(SessionTable.class);
		sessionTable.delete("ID=?", new String[] { id });
		sessions.remove(id);
	}

	/**
	 * The main list, newest first; false from the listener ends it.
	 */
	public final synchronized void loadSessions(ObjectIterationCallback listener) throws FrameworkException {
		visit(listSessions(false), listener);
	}

	/**
	 * The say-hi sessions, newest first.
	 */
	public final synchronized void loadNoticeSessions(ObjectIterationCallback listener) throws FrameworkException {
		visit(listSessions(true), listener);
	}

	/**
	 * One page of say-hi sessions updated before time (all of them from the newest when time is
	 * 0 or less).
	 */
	public final synchronized void loadOlderSessions(ObjectIterationCallback listener, Long time)
			throws FrameworkException {
		List page = new ArrayList();
		List all = listSessions(true);
		for (int i = 0; i < all.size() && page.size() < PAGE_SIZE; i++) {
			ChatSession session = (ChatSession) all.get(i);
			Long updateTime = session.getUpdateTime();
			if (time == null || time.longValue() <= 0
					|| (updateTime != null && updateTime.longValue() < time.longValue())) {
				page.add(session);
			}
		}
		visit(page, listener);
	}

	/**
	 * Unread messages of the main list, the say-hi entry counting its unread people; 0 when the
	 * table can't be read.
	 */
	public final synchronized int getTotalBadgeCount() {
		int count = 0;
		try {
			List list = listSessions(false);
			for (int i = 0; i < list.size(); i++) {
				Integer unread = ((ChatSession) list.get(i)).getUnread();
				count += unread != null ? unread.intValue() : 0;
			}
		} catch (FrameworkException e) {
			Logger.error(TAG, "Count unread failed, " + e.getMessage());
		}
		return count;
	}

	private void clearUnread(boolean sayHi) throws FrameworkException {
		List list = listSessions(sayHi);
		for (int i = 0; i < list.size(); i++) {
			ChatSession session = (ChatSession) list.get(i);
			if (session.getUnread() != null && session.getUnread().intValue() != 0) {
				session.setUnread(Integer.valueOf(0));
				updateSession(session);
			}
		}
	}

	public final synchronized void clearChatUnread() throws FrameworkException {
		clearUnread(false);
	}

	public static void clearNoticeUnread() throws FrameworkException {
		SessionManager manager = current();
		synchronized (manager) {
			manager.clearUnread(true);
		}
	}

	/**
	 * The stored row of a session, null when there is none.
	 */
	public static SessionEntity findSessionEntity(String id) throws FrameworkException {
		SessionTable sessionTable = (SessionTable) requireDao(SessionTable.class);
		List rows = sessionTable.query("SELECT * FROM SESSION_V_1 WHERE ID=?", new String[] { id }, null);
		return rows.isEmpty() ? null : (SessionEntity) rows.get(0);
	}

	/**
	 * The stored row of the newest say-hi session, null when there is none.
	 */
	public static SessionEntity findLatestHiSession() throws FrameworkException {
		List list = current().sayHiSessions();
		return list.isEmpty() ? null : findSessionEntity(((ChatSession) list.get(0)).getId());
	}

	private synchronized List sayHiSessions() throws FrameworkException {
		return listSessions(true);
	}

	public static int getHiSessionCount() throws FrameworkException {
		return current().sayHiSessions().size();
	}

	public static int getSayHiCount() throws FrameworkException {
		return getHiSessionCount();
	}

	public static int getNoticeSessionCount() throws FrameworkException {
		return getHiSessionCount();
	}

	/**
	 * The number of say-hi sessions with unread messages.
	 */
	public static int getSayHiUnreadCount() throws FrameworkException {
		int count = 0;
		List list = current().sayHiSessions();
		for (int i = 0; i < list.size(); i++) {
			Integer unread = ((ChatSession) list.get(i)).getUnread();
			if (unread != null && unread.intValue() > 0) {
				count++;
			}
		}
		return count;
	}

	public static List getSessionIds() throws FrameworkException {
		List ids = new ArrayList();
		List list = current().sayHiSessions();
		for (int i = 0; i < list.size(); i++) {
			ids.add(((ChatSession) list.get(i)).getId());
		}
		return ids;
	}
}
