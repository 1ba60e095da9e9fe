/*
 * Used for the newest-first page when no positive time is given; like the other like callbacks it
 * skips null file names with true and otherwise returns the listener's answer, or true if there is
 * no listener.
 */
package com.cydetro.chat.config;

import chat.log.ObjectIterationCallback;
import chat.dao.DaoEntity;
import chat.dao.DaoVisitor;
import com.cydetro.chat.dao.entity.MomentLikeDao;
import com.cydetro.chat.model.FileInfo;

final class LikeNoticeLatestCallback implements DaoVisitor {

	final ObjectIterationCallback listener;
	final LikeNoticeCache cache;


	LikeNoticeLatestCallback(LikeNoticeCache cache, ObjectIterationCallback listener) {
		this.cache = cache;
		this.listener = listener;
	}


	@Override
	public final boolean iterator(DaoEntity dao) {

		MomentLikeDao likeDao = (MomentLikeDao) dao;
		FileInfo file = likeDao.toLike();
		
		if(file.getFileName() == null) {
			return true;
		}
		
		if(listener != null) {
			return listener.iterate(file);
		}
		
		return true;
	}


}
