/*
 * Caches user profiles by id in memory, backed by the user table. getUser serves a cached profile
 * or queries the table and caches the first row. saveUser stores a profile only if it is newer
 * than the cached one, writing both the map and the table. Both methods are synchronized on the
 * instance.
 */
package com.cydetro.chat.config;

import chat.locator.DaoInitializer;
import chat.log.Logger;

import com.cydetro.chat.dao.entity.UserRecord;
import com.cydetro.chat.dao.schema.UserTable;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.util.Map;
import java.util.List;

public class UserStorage extends DaoInitializer {
	private static final String tag = UserStorage.class.getSimpleName();
	private static int[] lock = new int[0];
	private Map users = new ParamMap();
	public final synchronized UserProfile getUser(String id) throws FrameworkException {
		UserProfile x = null;
		if (users.containsKey(id))
			x = (UserProfile) users.get(id);
		else {
			UserTable userTable = (UserTable) requireDao(UserTable.class);
			List<UserRecord> result = (List<UserRecord>) userTable.query(
					"SELECT * FROM USER_V_1 WHERE ID=?", new String[] { id },
					null);
			// Only the first row is used, and it is cached and returned only if its id is
			// non-null.
			if (!result.isEmpty()) {
				x = result.get(0).toUserProfile();
				if (x.getId() != null) {
					users.put(x.getId(), x);
					return x;
				}
			}
			// 没有ID的记录不返回
			x = null;
		}
		return x;
	}
	public final synchronized void saveUser(UserProfile user)
			throws FrameworkException {
		if (user == null) {
			throw new FrameworkException(4, "Save user, but user is null");
		}
		boolean flag = true;
		UserProfile cached = (UserProfile) users.get(user.getId());
		if (cached != null) {
			// Missing detail update times count as 0. For example, cached 5 and incoming 5 is
			// ignored, while incoming 6 is saved. A profile absent from the map is inserted with
			// no comparison, even if the table already holds it.
			long cachedTime = cached.getDetailUpdateTime() != null ? cached
					.getDetailUpdateTime().longValue() : 0;
			long newUserTime = user.getDetailUpdateTime() != null ? user
					.getDetailUpdateTime().longValue() : 0;
			if (cachedTime >= newUserTime) {
				flag = false;
				Logger.info(tag,
						(new StringBuilder()).append("User ")
								.append(user.getDetailUpdateTime())
								.append(" is the same for adding user, ignored...")
								.toString());
			}
		}
		if (flag) {
			// The map is updated before the insert, so an insert failure still leaves the new
			// profile cached.
			users.put(user.getId(), user);
			UserTable userTable = (UserTable) requireDao(UserTable.class);
			UserRecord userRecord = new UserRecord();
			userRecord.copyFrom(user);
			userTable.insert(userRecord);
		}
	}
}
