package com.cydetro.chat.config;

import chat.locator.DaoInitializer;
import chat.log.ObjectIterationCallback;

import com.cydetro.chat.dao.entity.ContactGroupApplicationEntity;
import com.cydetro.chat.dao.schema.ContactGroupApplicationTable;
import com.cydetro.chat.model.NearbyUser;
import com.bradavia.exception.FrameworkException;

import java.util.List;

/**
 * Applications to join my groups (CONTACTGROUPAPPLICATION_V_1), newest first by application time.
 * An application travels as a NearbyUser (see ContactGroupApplicationEntity for the fields).
 */
public class ContactGroupApplicationManager extends DaoInitializer {

	private static ContactGroupApplicationTable table() throws FrameworkException {
		return (ContactGroupApplicationTable) requireDao(ContactGroupApplicationTable.class);
	}

	/**
	 * The stored application, null when there is none.
	 */
	public static NearbyUser getContactGroupApplication(String id) throws FrameworkException {
		List rows = table().query("SELECT * FROM CONTACTGROUPAPPLICATION_V_1 WHERE ID=?", new String[] { id },
				null);
		return rows.isEmpty() ? null : ((ContactGroupApplicationEntity) rows.get(0)).toApplication();
	}

	public final synchronized void saveApplication(NearbyUser application) throws FrameworkException {
		ContactGroupApplicationEntity entity = new ContactGroupApplicationEntity();
		entity.fromApplication(application);
		table().insert(entity);
	}

	/**
	 * Writes the application's set fields into every application of userId to the group.
	 */
	public final synchronized void updateApplication(String contactGroupId, String userId, NearbyUser application)
			throws FrameworkException {
		ContactGroupApplicationEntity entity = new ContactGroupApplicationEntity();
		entity.fromApplication(application);
		table().update(entity, "CONTACTGROUPID=? AND USERID=?", new String[] { contactGroupId, userId });
	}

	public final synchronized void removeApplication(String id) throws FrameworkException {
		table().delete("ID=?", new String[] { id });
	}

	public final synchronized void clearApplications() throws FrameworkException {
		table().delete(null, null);
	}

	/**
	 * Up to limit applications made before time (the newest when time is 0 or less), newest first.
	 */
	public final synchronized void loadContactGroupApplications(ObjectIterationCallback listener, Long time,
			int limit) throws FrameworkException {
		List rows;
		if (time != null && time.longValue() > 0) {
			rows = table().query("SELECT * FROM CONTACTGROUPAPPLICATION_V_1 WHERE APPLICATIONTIME<? "
					+ "ORDER BY APPLICATIONTIME DESC LIMIT ?", new String[] { time.toString(), String.valueOf(limit) },
					null);
		} else {
			rows = table().query("SELECT * FROM CONTACTGROUPAPPLICATION_V_1 ORDER BY APPLICATIONTIME DESC LIMIT ?",
					new String[] { String.valueOf(limit) }, null);
		}
		for (int i = 0; i < rows.size(); i++) {
			if (!listener.iterate(((ContactGroupApplicationEntity) rows.get(i)).toApplication())) {
				break;
			}
		}
	}
}
