/*
 * Turns each member row into a GroupMember and stores it in the cache's members map by id,
 * skipping null ids. Its only constructor leaves listener null, so iterator returns true for every
 * row.
 */
package com.cydetro.chat.config;

import chat.log.ObjectIterationCallback;
import chat.dao.DaoEntity;
import chat.dao.DaoVisitor;
import com.cydetro.chat.dao.entity.GroupMemberDao;
import com.cydetro.chat.model.GroupMember;

final class MemberLoadCallback implements DaoVisitor {

	final ObjectIterationCallback listener;
	final ContactGroupMemberCache cache;


	MemberLoadCallback(ContactGroupMemberCache cache) {
		this.cache = cache;
		this.listener = null;
	}

	@Override
	public final boolean iterator(DaoEntity dao) {
		GroupMemberDao memberDao = (GroupMemberDao)dao;
		GroupMember member = memberDao.toMember();
		
		if(member.getId() != null) {
			cache.members.put(member.getId(), member);
			if(listener != null) {
				return listener.iterate(member);
			}
		}
		
		return true;
	}


}
