/*
 * Keeps contact groups in an in-memory map keyed by id, in step with the contact group table.
 * prepare fills the map once through ContactGroupLoadCallback, which writes into the groups field;
 * add, update and remove change the map and the table together. Counts treat a group as live only
 * when its delete time is present and exactly 0.
 */
package com.cydetro.chat.config;

import java.util.List;

import chat.locator.DaoInitializer;
import chat.log.Logger;
import chat.log.ObjectIterationCallback;
import chat.dao.DaoVisitor;
import com.cydetro.chat.dao.entity.GroupDao;
import com.cydetro.chat.dao.schema.ContactGroupTable;
import com.cydetro.chat.model.GroupInfo;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

public class ContactGroupCache extends DaoInitializer {

	private static final String TAG = ContactGroupCache.class.getSimpleName();

	private static int[] emptyInts = {};

	ParamMap groups;

	/**
	 * Set only after the full-table query returns, so a query that throws leaves it false and the
	 * next prepare tries the load again.
	 */
	private boolean loaded;

	public ContactGroupCache() {
		super();
		this.groups = new ParamMap();
		this.loaded = false;
	}

	private void loadGroups() throws FrameworkException {

		if (!this.loaded) {
			ContactGroupTable groupTable = (ContactGroupTable) requireDao(ContactGroupTable.class);
			groupTable.query("SELECT * FROM CONTACTGROUP_V_1", (String[]) null, new ContactGroupLoadCallback(this));
			this.loaded = true;
		}else{
			for (Object g : groups.values()) {
			}
		}
	}

	/**
	 * Visits live groups in map index order, counting each one the listener accepts and stopping
	 * at the first it rejects; with live groups A, B, C and answers true then false, the result is
	 * 1 and C is never visited.
	 */
	public final int countGroupsWhile(ObjectIterationCallback listener) {

		int count = 0;

		for (int idx = 0; idx < groups.size(); idx++) {
			GroupInfo contact = (GroupInfo) groups.getAt(idx);

			if (contact.getDeleteTime() != null && contact.getDeleteTime() == 0l) {
				if (listener.iterate(contact)) {
					count++;
				} else {
					break;
				}
			}

		}

		return count;

	}

	/**
	 * Counts live groups whose creator id equals pref; a live group with a null creator id throws
	 * NullPointerException here.
	 */
	public final int countNamedGroups(String pref) {

		int count = 0;

		for (int idx = 0; idx < groups.size(); idx++) {
			GroupInfo contact = (GroupInfo) groups.getAt(idx);

			if (contact.getDeleteTime() != null && contact.getDeleteTime() == 0l) {
				if (contact.getCreatorId().equals(pref)) {
					count++;
				}
			}

		}

		return count;

	}



	@Override
	public final void prepare() throws FrameworkException {
		loadGroups();
	}

	public final synchronized void addGroup(GroupInfo group) throws FrameworkException {

		if (group == null) {
			throw new FrameworkException(4, "Save conatctGroup, but conatctGroup is null");
		}

		GroupInfo cachedGroup = (GroupInfo) this.groups.get(group.getId());

		// A missing update time counts as 0, so against a cached group at 10 an incoming group at
		// 10 or null is ignored, while one at 11 replaces it.
		long cachedGroupVersion = 0, groupVersion = 0;
		if (cachedGroup != null) {
			cachedGroupVersion = cachedGroup.getUpdateTime() != null ? cachedGroup.getUpdateTime() : 0;
		}

		groupVersion = group.getUpdateTime() != null ? group.getUpdateTime() : 0;

		if (cachedGroup != null && cachedGroupVersion >= groupVersion) {

			Logger.info(TAG, "User " + group.getUpdateTime() + " is the same for adding user, ignored...");

		} else {

			this.groups.put(group.getId(), group);

			ContactGroupTable groupsTable = (ContactGroupTable) requireDao(ContactGroupTable.class);

			GroupDao groupDao = new GroupDao();
			groupDao.copyFrom(group);
			groupsTable.insert(groupDao);
		}
	}

	public final ParamMap getGroups() {

		if (groups == null) {
			try {
				loadGroups();
			} catch (FrameworkException e) {
				e.printStackTrace();
			}
		}

		return groups;

	}

	/**
	 * The cached object takes the incoming fields through a JSON round trip, so holders of it see
	 * the change; the row is then updated from the incoming group, and an uncached id throws code
	 * 123.
	 */
	public final synchronized void updateGroup(GroupInfo group) throws FrameworkException {

		GroupInfo oldGroup = (GroupInfo) this.groups.get(group.getId());
		if (oldGroup == null) {
			throw new FrameworkException(123,
					"ContactGroup doesn't be found to update by id " + group.getId());
		}

		oldGroup.fromJson(group.toJson());

		ContactGroupTable groupsTable = (ContactGroupTable) requireDao(ContactGroupTable.class);
		
		GroupDao groupDao = new GroupDao();
		groupDao.copyFrom(group);
		groupsTable.update(groupDao);
		

	}

	public final synchronized void removeGroup(String id) throws FrameworkException {

		// Removing from the map first means an unknown id throws code 213 before the table is
		// touched.
		GroupInfo group = (GroupInfo) this.groups.remove(id);
		if (group == null) {
			throw new FrameworkException(213,
					"ContactGroup " + id + " doesn't exist to delete");
		}

		ContactGroupTable groupsTable = (ContactGroupTable) requireDao(ContactGroupTable.class);
		GroupDao groupDao = new GroupDao();
		groupDao.setId(id);
		groupsTable.delete(groupDao);
	}

	/**
	 * A map miss returns the first matching row as a GroupInfo without caching it, or null when no
	 * row matches.
	 */
	public final GroupInfo findGroup(String id) throws FrameworkException {

		GroupInfo group = null;
		if (this.groups.containsKey(id)) {
			group = (GroupInfo) this.groups.get(id);
		} else {
			ContactGroupTable groupsTable = (ContactGroupTable) requireDao(ContactGroupTable.class);
			String sql = "SELECT * FROM CONTACTGROUP_V_1 WHERE ID=?";
			List<GroupDao> daos = groupsTable.query(sql, new String[] { id },  (DaoVisitor)null);
			if (!daos.isEmpty() && daos.get(0) != null) {
				group = daos.get(0).toGroup();
			}
		}

		return group;
	}

	public final Integer countOwnedGroups() {
		if (groups == null) {
			this.getGroups();
		}

		int count = 0;
		if(groups.size() != 0) {
			for(int i = 0; i< groups.size(); i++) {
				if(groups.getAt(i) != null && ((GroupInfo) groups.getAt(i)).getDeleteTime() != null && ((GroupInfo) groups.getAt(i)).getDeleteTime() == 0){
					  count++;
				}
			}
		}

		return count;
	}

}
