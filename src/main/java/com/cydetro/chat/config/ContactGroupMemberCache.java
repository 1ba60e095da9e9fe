/*
 * Keeps group members in an in-memory map keyed by member id, in step with the contact group
 * member table. prepare fills the map once through MemberLoadCallback, which writes into the
 * members field; add, update and remove change both map and table. Member ids for a group and user
 * are the two strings joined, and lookups fall back to a table query that leaves the map
 * unchanged.
 */
package com.cydetro.chat.config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import chat.locator.DaoInitializer;
import chat.dao.DaoVisitor;
import com.cydetro.chat.dao.entity.GroupMemberDao;
import com.cydetro.chat.dao.schema.ContactGroupMemberTable;
import com.cydetro.chat.model.GroupMember;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

public class ContactGroupMemberCache extends DaoInitializer {

	private static final String TAG = ContactGroupMemberCache.class.getSimpleName();

	private static int[] emptyInts = {};

	ParamMap members;

	/**
	 * Set only after the full query returns, so a failed load is retried on the next prepare.
	 */
	private boolean loaded;
	
	public ContactGroupMemberCache() {
		super();

		this.members = new ParamMap();
		this.loaded = false;
	}

	/**
	 * Defaults to descending order by joinTime with a limit of 10000; queryMembers("g1", null,
	 * null, null) runs ... order by joinTime desc limit ? with parameters g1 and 10000.
	 */
	public static ParamMap queryMembers(String contactGroupId, String primaryKey, Boolean asc, Integer limit) throws FrameworkException {
		ParamMap items = new ParamMap();

		ContactGroupMemberTable contactGroupsTable = (ContactGroupMemberTable) requireDao(ContactGroupMemberTable.class);

		if (null == asc) {
			asc = false;
		}
		if (null == limit) {
			limit = 10000;
		}
		if (null == primaryKey) {
			primaryKey = "joinTime";
		}

		// The sort column is joined into the text because a placeholder can bind only values, not
		// column names; the limit goes in as a bound string.
		String sql = "SELECT * FROM CONTACTGROUPMEMBER_V_1 WHERE contactGroupId=? order by " + primaryKey + (asc ? " asc " : " desc ") 
				+ "limit ?";
		
		List<GroupMemberDao> memberDaos = contactGroupsTable.query(sql, new String[] { contactGroupId, limit.toString() },  (DaoVisitor)null);
		// Null rows and members with a null id are left out of the result.
		for (int i = 0; i < memberDaos.size(); i++) {
			GroupMemberDao memberDao = memberDaos.get(i);
			if (memberDao != null) {
				GroupMember member = memberDao.toMember();
				String id = member.getId();
				if (id != null) {
					items.put(id, member);
				}
			}
		}

		return items;
	}

	@Override
	public final void prepare() throws FrameworkException {
		if (!this.loaded) {
			ContactGroupMemberTable contactGroupMembersTable = (ContactGroupMemberTable) requireDao(ContactGroupMemberTable.class);
			contactGroupMembersTable.query("SELECT * FROM CONTACTGROUPMEMBER_V_1", (String[]) null, new MemberLoadCallback(this));
			this.loaded = true;
		} else {
			for (Object m : members.values()) {
			}
		}
	}

	/**
	 * Adds with no null or version check and always inserts a row; the map entry goes in through
	 * putAt with index 0.
	 */
	public final synchronized void addMember(GroupMember member) throws FrameworkException {

		this.members.putAt((Integer) 0, member.getId(), member);

		ContactGroupMemberTable contactGroupMembersTable = (ContactGroupMemberTable) requireDao(ContactGroupMemberTable.class);

		GroupMemberDao memberDao = new GroupMemberDao();
		memberDao.copyFrom(member);
		contactGroupMembersTable.insert(memberDao);

	}

	/**
	 * Drops the id from the map and issues the table delete without checking that either held it.
	 */
	public final synchronized void removeMember(String id) throws FrameworkException {

		this.members.remove(id);

		ContactGroupMemberTable contactGroupMembersTable = (ContactGroupMemberTable) requireDao(ContactGroupMemberTable.class);
		GroupMemberDao memberDao = new GroupMemberDao();
		memberDao.setId(id);
		contactGroupMembersTable.delete(memberDao);

	}

	public final synchronized void removeMemberByKey(String groupId, String uid) throws FrameworkException {

		// The member id is groupId followed by uid, so g1 and u7 give g1u7; getMember builds it
		// the same way.
		String id = groupId + uid;
		removeMember(id);
	}

	public final GroupMember getMember(String groupId, String uid) throws FrameworkException {

		String id = groupId + uid;

		return (GroupMember) this.findMember(id);
	}

	public final synchronized void updateMember(GroupMember member) throws FrameworkException {

		// Same pattern as group updates: the cached object takes the incoming fields via JSON, the
		// row is updated from the incoming member, and an uncached id throws code 123.
		GroupMember existMember = (GroupMember) this.members.get(member.getId());
		if (existMember == null) {
			throw new FrameworkException(123,
					"ContactGroup doesn't be found to update by id " + member.getId());
		}

		existMember.fromJson(member.toJson());

		ContactGroupMemberTable contactGroupsTable = (ContactGroupMemberTable) requireDao(ContactGroupMemberTable.class);
		GroupMemberDao memberDao = new GroupMemberDao();
		memberDao.copyFrom(member);
		contactGroupsTable.update(memberDao);

	}
	
	public final synchronized void removeGroupMembers(String groupId) throws FrameworkException{
		
		// members of the group are the rows whose contactGroupId matches
		Set<String> groupMemberIds = new HashSet<String>();
		List<GroupMemberDao> groupMemberDaos = ((ContactGroupMemberTable) requireDao(ContactGroupMemberTable.class)).query(
				"SELECT * FROM CONTACTGROUPMEMBER_V_1 WHERE contactGroupId=?", new String[] { groupId }, (DaoVisitor)null);
		// Null rows add no id, so only table rows decide which cached entries are dropped; a
		// cached member with no row stays.
		for (GroupMemberDao groupMemberDao : groupMemberDaos) {
			if (groupMemberDao != null) {
				groupMemberIds.add(groupMemberDao.toMember().getId());
			}
		}
		ParamMap filterMembers = new ParamMap();
		Set<String> keys = (Set<String>) this.members.keySet();
		for(String key : keys) {
			if(!groupMemberIds.contains(key)) {
				filterMembers.putAt((Integer)0, key, members.get(key));
			}
		}
		
		// The filtered map replaces the old one as a whole. The table delete then matches on
		// contactGroupId as well.
		this.members = filterMembers;
		ContactGroupMemberTable contactMemberTable = (ContactGroupMemberTable) requireDao(ContactGroupMemberTable.class);
		contactMemberTable.deleteWhere("contactGroupId=?", new String[]{groupId});
		
		
	}

	/**
	 * A map miss returns the first matching row converted to a GroupMember, without caching it; no
	 * row gives null.
	 */
	public final GroupMember findMember(String id) throws FrameworkException {

		GroupMember member = null;
		if (this.members.containsKey(id)) {
			member = (GroupMember) this.members.get(id);

		} else {

			ContactGroupMemberTable contactGroupMembersTable = (ContactGroupMemberTable) requireDao(ContactGroupMemberTable.class);
			List<GroupMemberDao> memberDaos = contactGroupMembersTable.query("SELECT * FROM CONTACTGROUPMEMBER_V_1 WHERE ID=?", new String[] { id }, (DaoVisitor)null);
			if (!memberDaos.isEmpty()) {
				member = memberDaos.get(0).toMember();
			}

		}

		return member;
	}

}
