/*
 * Turns each contact group row into a GroupInfo and puts it in the cache's map, skipping rows
 * whose converted id is null. The only constructor sets listener to null, so every row returns
 * true.
 */
package com.cydetro.chat.config;

import chat.log.ObjectIterationCallback;
import chat.dao.DaoEntity;
import chat.dao.DaoVisitor;
import com.cydetro.chat.dao.entity.GroupDao;
import com.cydetro.chat.model.GroupInfo;

final class ContactGroupLoadCallback implements DaoVisitor {

	final ObjectIterationCallback listener;
	final ContactGroupCache cache;


	ContactGroupLoadCallback(ContactGroupCache cache) {
		this.cache = cache;
		this.listener = null;
	}

	@Override
	public final boolean iterator(DaoEntity dao) {
		GroupDao groupDao = (GroupDao)dao;
		GroupInfo group = groupDao.toGroup();
		
		if(group.getId() != null) {
			cache.groups.put(group.getId(), group);
			if(listener != null) {
				return listener.iterate(group);
			}
		}
		
		return true;
	}


}
